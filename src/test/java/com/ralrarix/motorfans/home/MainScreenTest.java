/*
 * Drives the main screen under Robolectric as a user would, through tab clicks, back key presses,
 * raw touches on the first-start guide, the log-in screen's registration path, and EventBus posts
 * that report publish progress. Each test starts from the HomeSteps helpers: launchMain waits for
 * the home tab and drains the intents the start produced, tab finds a tab's fragment by its
 * "tab:i" tag, and startedName pops the next started intent so a test can check which screen a tap
 * opened. Each test first sets the user state it needs by clearing the stored user or logging in
 * with a fixed phone. Checks read the fragment manager, view visibility, toasts and the latest
 * dialog.
 */
package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MTMainApi;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.PhotoAndNickDialog;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishProgressEvent;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.edit.po.PublishStartEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.carbarn.home.CarportHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The main screen's bottom tabs, double back to exit, the new user's nickname dialog, the publish bar, the message badge. */
public class MainScreenTest extends HomeSteps {

    /**
     * Only ACTION_DOWN is sent, and the exit handling reacts to it; idle() then runs the queued
     * main-looper work so the toast or finish is visible to the next assertion.
     */
    static void back(MTMainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void bottomTabsAndDoubleBackToExit() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = launchMain();
        assertTrue(allText(main).contains("推荐"));

        // Switching tabs hides the previous tab's fragment instead of removing it, which is why
        // tab 0 is still found and checked as hidden.
        main.findViewById(R.id.tab_text_2).performClick();
        idle();
        assertTrue(tab(main, 1) instanceof CarportHomeFragment && tab(main, 1).isVisible());
        assertTrue(tab(main, 0).isHidden());

        // The publish button opens a separate activity rather than a tab, and startedName consumes
        // that intent so it cannot leak into the next check.
        main.findViewById(R.id.fl_fabu).performClick();
        idle();
        assertEquals(SelectPublishActivity.class.getName(), startedName());

        // messages ask a logged-out user to log in, and the page stays
        main.findViewById(R.id.layout_news).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), startedName());
        // While logged out, the messages tab's fragment is never created.
        assertNull(tab(main, 3));

        main.findViewById(R.id.tab_text_4).performClick();
        idle();
        assertTrue(tab(main, 4).isVisible() && tab(main, 1).isHidden());

        // The first press only warns and starts a two-second window.
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // a second press after 2 s counts as a first one again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Moving the looper clock 2100 ms put this press outside the window, so it warns again;
        // the next press falls inside the new window, finishes the activity and starts the
        // launcher's ACTION_MAIN intent.
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertEquals(Intent.ACTION_MAIN, startedName());
    }

    /** A finger's tap where the view is on the screen: whatever lies topmost there takes it. */
    static void touch(MTMainActivity main, View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The centre of the view in window coordinates; the events go to the decor view so that an
        // overlay lying on top, such as the guide, can intercept them.
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, so the pair reads as a single
        // tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frame();
    }

    @Test
    public void firstStartGuideTakesThreeTapsThenTabsWork() {
        // a first start: the bottom guide lies over the main screen, showing its first picture
        SharePrefrenceUtil.getInstance().keep("k_h_b_t", false);
        MTMainActivity main = launchMain();
        frame();
        ImageView guide = main.findViewById(R.id.iv_guide);
        Drawable first = guide.getDrawable();
        assertNotNull(first);
        // A positive height proves the guide is laid out, not merely flagged visible.
        assertTrue(guide.isShown() && guide.getHeight() > 0);

        // each tap on 车库 goes to the guide: its next picture, the last one moved, then it leaves
        View carbarn = main.findViewById(R.id.tab_text_2);
        touch(main, carbarn);
        // Identity comparison: the tap replaced the guide's drawable with another object.
        assertNotSame(first, guide.getDrawable());
        touch(main, carbarn);
        assertTrue(guide.isShown() && guide.getHeight() > 0);
        // The second tap still went only to the guide, so the carbarn tab has not been created.
        assertNull(tab(main, 1));
        touch(main, carbarn);
        // The third tap takes the guide out of the view hierarchy, so the lookup returns null.
        assertNull(main.findViewById(R.id.iv_guide));

        touch(main, carbarn);
        assertTrue(tab(main, 1) instanceof CarportHomeFragment && tab(main, 1).isVisible());
    }

    @Test
    public void newUserSetsNicknameInDialog() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = launchMain();
        // a phone not yet registered: the log-in screen offers to register, then the main screen asks for a nickname
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        login.findViewById(R.id.login_btn_get_phone_code).performClick();
        // The code arrives asynchronously; api.lastCode reads what the test server issued for this
        // phone.
        waitUntil("the code", () -> api.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_et_phone_code)).setText(api.lastCode(phone));
        login.findViewById(R.id.login_btn_via_code).performClick();
        waitUntil("the offer to register", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        waitUntil("the nickname dialog", () -> ShadowDialog.getLatestDialog() instanceof PhotoAndNickDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shown is the one the main activity holds, prefilled with the new user's
        // current nickname.
        assertTrue(d == main.photoAndNickDialog && d.isShowing());
        // This field's id comes from the com.ralrarix.wanmt resource class, not the app's R.
        EditText name = d.findViewById(com.ralrarix.wanmt.R.id.et_account);
        assertEquals(IUserInfoHolder.userInfo.getNickname(), name.getText().toString());

        name.setText("a");
        d.findViewById(R.id.btn_sure).performClick();
        // The one-letter name is refused without waiting for a request, so idle() is enough before
        // reading the toast.
        idle();
        assertEquals("用户名字数限制2-10字", toast());
        name.setText("山路骑士");
        d.findViewById(R.id.btn_sure).performClick();
        // a name another rider has is refused (the code 1001 is shown as the common retry prompt)
        waitUntil("the taken name refused", () -> "数据加载异常，请重试".equals(toast()));
        assertTrue(d.isShowing());
        // A refused name must not reach the held user info.
        assertFalse("山路骑士".equals(IUserInfoHolder.userInfo.getNickname()));

        // The suffix is the phone's last four digits, e.g. 13978901234 gives 骑士1234, six
        // characters inside the 2–10 limit.
        String mine = "骑士" + phone.substring(7);
        name.setText(mine);
        d.findViewById(R.id.btn_sure).performClick();
        waitUntil("the name saved", () -> !d.isShowing());
        assertEquals("用户名修改成功", toast());
        assertEquals(mine, IUserInfoHolder.userInfo.getNickname());
    }

    @Test
    public void publishProgressAndMessageBadge() {
        logIn("13800000003");
        // The unread count is read straight from the API before launch, so the expected badge text
        // does not depend on the screen.
        int unread = MTMainApi.Factory.getInstance().fetchMsgStatue(String.valueOf(IUserInfoHolder.userInfo.getUid())).blockingFirst().value.sysMsgCnt;
        MTMainActivity main = launchMain();
        TextView badge = main.findViewById(R.id.news_num);
        // With zero unread messages the badge is not checked at all.
        if (unread > 0) {
            waitUntil("the message badge", () -> badge.getVisibility() == View.VISIBLE);
            assertEquals(String.valueOf(unread), badge.getText().toString());
        }

        View bar = main.findViewById(R.id.view_progress);
        // The start event shows the progress bar, progress events set its percentage text, and a
        // successful result hides it again.
        EventBus.getDefault().post(new PublishStartEvent("moment"));
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        EventBus.getDefault().post(new PublishProgressEvent(40));
        idle();
        assertEquals("发布中 40%", ((TextView) main.findViewById(R.id.tv_progress)).getText().toString());
        EventBus.getDefault().post(new PublishResultEvent(true, "moment", "1", ""));
        idle();
        assertEquals(View.GONE, bar.getVisibility());

        // a logged-in user opens the messages; the badge is cleared
        main.findViewById(R.id.layout_news).performClick();
        // Now logged in, the same click creates and shows tab 3.
        waitUntil("the messages tab", () -> tab(main, 3) != null && tab(main, 3).isVisible());
        assertEquals(View.GONE, badge.getVisibility());
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("消息"));
    }
}
