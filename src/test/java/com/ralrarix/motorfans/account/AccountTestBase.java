package com.ralrarix.motorfans.account;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the account, mine and message tests share: new users, taps by text, dialogs. */
@Config(shadows = ShadowInstantScroller.class)
public abstract class AccountTestBase extends AppTestBase {

    protected static void logOut() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
    }

    /** Registers a new user with a random phone through LoginActivity (code, then the register dialog), logged in. */
    protected static String newUser() {
        String phone = "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
        logOut();
        Activity a = launch(com.ralrarix.motorfans.modules.account.login.LoginActivity.class);
        type(a, com.ralrarix.motorfans.R.id.login_et_phone, phone);
        a.findViewById(com.ralrarix.motorfans.R.id.login_btn_get_phone_code).performClick();
        waitUntil("code for " + phone, () -> api.lastCode(phone) != null);
        type(a, com.ralrarix.motorfans.R.id.login_et_phone_code, api.lastCode(phone));
        a.findViewById(com.ralrarix.motorfans.R.id.login_btn_via_code).performClick();
        waitDialog("注册");
        tap(dialog(), "注册");
        waitUntil("registered", IUserInfoHolder.userInfo::hasLogin);
        nextStarted();
        return phone;
    }

    /** Taps the shown view under root whose text is exactly this. */
    protected static void tap(View root, String text) {
        TextView v = withText(root, text);
        assertNotNull("no \"" + text + "\" in:\n" + String.join("|", texts(root)), v);
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Waits for the dialog showing this text. */
    protected static void waitDialog(String text) {
        waitUntil("a dialog with \"" + text + "\"", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && withText(dialog(), text) != null);
    }

    /** Lets background work that nothing shows finish: a second of the main looper's clock, in short real steps. */
    protected static void settle() {
        int[] n = {0};
        waitUntil("settled", () -> ++n[0] > 10);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
