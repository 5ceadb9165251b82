/*
 * Drives the app's log-in, registration, password-reset and WeChat screens and checks the user
 * state, toasts, dialogs and finishing screens that result. Each test first clears the user,
 * through loginScreen or logOut, so no log-in left by an earlier test counts. Then it launches a
 * screen, types into its fields by id and clicks its buttons. Every code or registration step gets
 * its code from codeFor, which works with any screen that has a phone field and a get-code button.
 * The reset test hands each finished screen's result back to the screen that opened it with
 * receiveResult, one screen at a time.
 */
package com.ralrarix.motorfans.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.login.FindPassWayActivity;
import com.ralrarix.motorfans.login.PassPhoneActivity;
import com.ralrarix.motorfans.login.RegistActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.account.wx.DummyWechatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Log-in by phone and code, registering, the forgotten password, password log-in, WeChat. */
public class LoginTest extends AccountTestBase {

    /**
     * Logs out before launching, so the screen opens with no user whatever the previous test did.
     */
    private static LoginActivity loginScreen() {
        logOut();
        return launch(LoginActivity.class);
    }

    /**
     * Records the phone's previous code and the toast count before clicking, so both waits pass
     * only on a newly issued code and a new toast. This matters because 13800000004 gets a code in
     * two tests, and an old code would otherwise satisfy the first wait at once. The ids are
     * parameters, so the log-in, register and reset screens can all use it.
     */
    private static String codeFor(Activity a, int phoneId, int getCodeId, String phone) {
        String old = api.lastCode(phone);
        int toasts = ShadowToast.shownToastCount();
        type(a, phoneId, phone);
        a.findViewById(getCodeId).performClick();
        waitUntil("code for " + phone, () -> api.lastCode(phone) != null && !api.lastCode(phone).equals(old));
        // the app's answer to the code request toasts too: let it come before the next step's
        waitUntil("the code request's toast", () -> ShadowToast.shownToastCount() > toasts && "获取验证码成功".equals(toast()));
        return api.lastCode(phone);
    }

    /**
     * Gets a code, types it and logs in, then expects the name the server holds for 13800000001
     * and the log-in screen to close.
     */
    @Test
    public void logsInWithPhoneAndCode() {
        LoginActivity a = loginScreen();
        type(a, R.id.login_et_phone_code, codeFor(a, R.id.login_et_phone, R.id.login_btn_get_phone_code, "13800000001"));
        a.findViewById(R.id.login_btn_via_code).performClick();
        waitUntil("logged in", Utility::checkHasLogin);
        assertEquals("山路骑士", IUserInfoHolder.userInfo.getUsername());
        // Logging in is not enough on its own: the screen must also finish.
        waitUntil("the screen closes", a::isFinishing);
        // the toast is posted to the main looper
        waitToast("登录成功");
    }

    /**
     * Walks the form's checks in the order the app applies them: empty phone, a get-code tap with
     * an empty phone, a seven-digit phone, an empty code, and last a code that was never issued.
     */
    @Test
    public void phoneAndCodeAreChecked() {
        LoginActivity a = loginScreen();
        View login = a.findViewById(R.id.login_btn_via_code);
        login.performClick();
        // A single idle is enough for the local checks, because their toast is posted without any
        // request.
        idle();
        assertEquals("手机号码不能为空", toast());
        a.findViewById(R.id.login_btn_get_phone_code).performClick();
        idle();
        // The get-code button's message comes from a string resource, not from a literal in the
        // click handler.
        assertEquals(a.getString(R.string.account_phone), toast());
        type(a, R.id.login_et_phone, "1380000");
        login.performClick();
        idle();
        assertEquals("非法手机号,请重新输入", toast());
        type(a, R.id.login_et_phone, "13800000002");
        login.performClick();
        idle();
        assertEquals("验证码不能为空", toast());
        // a code the stand-in never issued: the request fails and the user stays out
        type(a, R.id.login_et_phone_code, "000000");
        login.performClick();
        // This failure comes back asynchronously, so the test waits for the toast instead of
        // reading it after one idle.
        waitToast("数据加载异常，请重试");
        assertFalse(Utility.checkHasLogin());
        // The screen stays open so the user can try again.
        assertFalse(a.isFinishing());
    }

    @Test
    public void unregisteredPhoneIsOfferedRegistration() {
        // "139" plus eight random zero-padded digits gives an eleven-digit phone, e.g.
        // 13900042017. Such a phone is very likely unregistered, so logging in with it offers
        // registration.
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        LoginActivity a = loginScreen();
        type(a, R.id.login_et_phone_code, codeFor(a, R.id.login_et_phone, R.id.login_btn_get_phone_code, phone));
        a.findViewById(R.id.login_btn_via_code).performClick();
        waitDialog("该手机号未注册，是否注册一个新账号");
        assertFalse(Utility.checkHasLogin());
        tap(dialog(), "注册");
        waitUntil("registered and logged in", Utility::checkHasLogin);
        // The default name is the fixed prefix plus the phone's last four digits: substring(7) of
        // 13900042017 is "2017".
        assertEquals("摩友" + phone.substring(7), IUserInfoHolder.userInfo.getUsername());
        // After registering, the app starts the main screen, not the previous one.
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registeredPhoneOnRegisterScreenLogsIn() {
        logOut();
        RegistActivity r = launch(RegistActivity.class);
        // On this screen the code goes into the field with id et_password, and the phone field and
        // that field come from the com.ralrarix.wanmt R class.
        type(r, com.ralrarix.wanmt.R.id.et_password, codeFor(r, com.ralrarix.wanmt.R.id.et_account, R.id.btn_getcode, "13800000003"));
        assertPicturesShow(r.getWindow().getDecorView());
        r.findViewById(R.id.btn_login).performClick();
        // The phone is already registered, so the register screen offers logging in instead, and
        // no user exists until "登录" is tapped.
        waitDialog("该手机号已注册，登录该账号");
        assertFalse(Utility.checkHasLogin());
        tap(dialog(), "登录");
        waitUntil("logged in", Utility::checkHasLogin);
        assertEquals("老王改装", IUserInfoHolder.userInfo.getUsername());
        assertTrue(r.isFinishing());
    }

    /**
     * The reset screen has two steps in one activity (step_one for phone and code, step_tow for
     * the new password). Back from step two does not finish the activity: it restores step one's
     * visibility, title and button text.
     */
    @Test
    public void backFromTheNewPasswordStepShowsThePhoneStepAgain() {
        logOut();
        PassPhoneActivity p = launch(PassPhoneActivity.class);
        type(p, R.id.et_email, codeFor(p, com.ralrarix.wanmt.R.id.et_account, R.id.btn_getcode, "13800000004"));
        p.findViewById(R.id.btn_sure).performClick();
        waitUntil("the new password step", () -> p.findViewById(R.id.step_tow).getVisibility() == View.VISIBLE);
        p.findViewById(com.ralrarix.wanmt.R.id.id_back).performClick();
        assertFalse(p.isFinishing());
        assertEquals(View.VISIBLE, p.findViewById(R.id.step_one).getVisibility());
        assertEquals("手机号验证", ((TextView) p.findViewById(R.id.id_title)).getText().toString());
        assertEquals("下一步", ((TextView) p.findViewById(R.id.btn_sure)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetByPhoneThenLogsInWithIt() {
        LoginActivity a = loginScreen();
        a.findViewById(R.id.login_btn_tv_forget_pwd).performClick();
        FindPassWayActivity way = started(FindPassWayActivity.class);
        way.findViewById(R.id.reset_pwd_ll_via_phone).performClick();
        PassPhoneActivity p = started(PassPhoneActivity.class);
        type(p, R.id.et_email, codeFor(p, com.ralrarix.wanmt.R.id.et_account, R.id.btn_getcode, "13800000004"));
        p.findViewById(R.id.btn_sure).performClick();
        waitUntil("the new password step", () -> p.findViewById(R.id.step_tow).getVisibility() == View.VISIBLE);
        // the new password's checks, in order
        String[][] checks = {{"", "", "密码不能为空"}, {"abc12", "abc12", "新密码至少6位"}, {"abc123", "", "请再次输入新密码"},
                {"abc123", "abc124", "两次密码不一致,请重新输入"}};
        // Each row is the new password, the repeat, and the expected toast. The fields are
        // overwritten each time, so after the loop et_pass holds "abc123" and only the repeat
        // still needs changing.
        for (String[] c : checks) {
            type(p, R.id.et_pass, c[0]);
            type(p, R.id.et_repass, c[1]);
            p.findViewById(R.id.btn_sure).performClick();
            idle();
            assertEquals(c[2], toast());
        }
        type(p, R.id.et_repass, "abc123");
        p.findViewById(R.id.btn_sure).performClick();
        waitUntil("password reset", p::isFinishing);
        // A successful reset also logs the user in.
        assertTrue(Utility.checkHasLogin());
        // the result goes back through the way screen to the log-in screen, which both close
        shadowOf(way).receiveResult(new Intent(way, PassPhoneActivity.class), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertTrue(way.isFinishing());
        shadowOf(a).receiveResult(new Intent(a, FindPassWayActivity.class), shadowOf(way).getResultCode(), shadowOf(way).getResultIntent());
        assertTrue(a.isFinishing());

        // loginScreen logs out again, so the new password is checked by a fresh log-in and not by
        // the session the reset left behind.
        LoginActivity b = loginScreen();
        b.findViewById(R.id.login_tv_use_account_pwd).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.login_ll_via_account).getVisibility());
        type(b, com.ralrarix.wanmt.R.id.et_account, "13800000004");
        // A wrong password gets the same generic load-error toast as a bad code.
        type(b, com.ralrarix.wanmt.R.id.et_password, "abc124");
        b.findViewById(R.id.login_btn_login_via_account_pwd).performClick();
        waitToast("数据加载异常，请重试");
        assertFalse(Utility.checkHasLogin());
        type(b, com.ralrarix.wanmt.R.id.et_password, "abc123");
        b.findViewById(R.id.login_btn_login_via_account_pwd).performClick();
        waitUntil("logged in with the new password", Utility::checkHasLogin);
        assertEquals("摩旅阿杰", IUserInfoHolder.userInfo.getUsername());
    }

    /**
     * Without WeChat installed, the button only toasts. Launching the WeChat callback screen
     * directly also finishes at once and logs nobody in.
     */
    @Test
    public void weChatLogInSaysWeChatIsMissing() {
        LoginActivity a = loginScreen();
        a.findViewById(R.id.login_ll_wx).performClick();
        idle();
        assertEquals("请先安装微信应用", toast());
        assertFalse(Utility.checkHasLogin());
        DummyWechatActivity d = launch(DummyWechatActivity.class);
        assertTrue(d.isFinishing());
        assertFalse(Utility.checkHasLogin());
    }
}
