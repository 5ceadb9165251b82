/*
 * Drives the account screens in Robolectric against the API server the tests start. Each test
 * creates or logs in a user, launches a screen, then types and clicks as a user would. It then
 * checks toasts, the next activity the app asks for, and IUserInfoHolder.userInfo. The helpers
 * bind and edit run a whole sub-screen flow and wait until that screen finishes, so the next step
 * sees the saved state. The avatar test returns activity results by hand with receiveResult, after
 * writing a small PNG wherever the app expects its file.
 */
package com.ralrarix.motorfans.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageClipActivity;
import com.ralrarix.motorfans.login.BindPhoneActivity;
import com.ralrarix.motorfans.mine.ModifyInfoActivity;
import com.ralrarix.motorfans.mine.ModifyPasswordActivity;
import com.ralrarix.motorfans.mine.MyQrCodeActivity;
import com.ralrarix.motorfans.mine.UserCenter;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.modify.ModifyUsernameActivity;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Own info (UserCenter and its edit screens), user name, password, phone, QR code, avatar. */
public class AccountTest extends AccountTestBase {

    /** Opens the edit screen a row of UserCenter starts, saves the text or gender, and waits until it closes. */
    private void bind(BindPhoneActivity b, String phone) {
        // The code is not read from an SMS but from what the API server recorded for this phone.
        type(b, com.ralrarix.wanmt.R.id.et_account, phone);
        b.findViewById(R.id.btn_getcode).performClick();
        waitUntil("code", () -> api.lastCode(phone) != null);
        type(b, R.id.et_code, api.lastCode(phone));
        b.findViewById(R.id.btn_bind).performClick();
        // The bind only shows as done when the screen finishes itself, so a refusal appears here
        // as a timeout.
        waitUntil("bound", b::isFinishing);
    }

    /**
     * row is a UserCenter row id; a null text skips typing and a genderId of 0 skips the radio
     * button, so one helper covers both the signature and the gender edit.
     */
    private static void edit(UserCenter u, int row, String text, int genderId) {
        u.findViewById(row).performClick();
        // started asserts that the row asked for ModifyInfoActivity, then launches it with the
        // row's own intent and extras.
        ModifyInfoActivity m = started(ModifyInfoActivity.class);
        if (text != null) type(m, R.id.et_modify, text);
        if (genderId != 0) m.findViewById(genderId).performClick();
        m.findViewById(R.id.id_right_title).performClick();
        waitUntil("saved", m::isFinishing);
    }

    @Test
    public void editsOwnSignatureAndGender() {
        newUser();
        UserCenter u = launch(UserCenter.class);
        // The shown name must match the stored one, and a new account's gender shows as 保密.
        assertTrue(allText(u).contains(IUserInfoHolder.userInfo.getUsername()));
        assertEquals("保密", ((android.widget.TextView) u.findViewById(R.id.tv_sex)).getText().toString());
        edit(u, R.id.linear_sign, "周末一起跑山", 0);
        assertEquals("修改成功", toast());
        edit(u, R.id.linear_sex, null, R.id.rb2);
        // A freshly launched UserCenter is read, so both values come from the saved user and not
        // from the old screen's fields.
        String shown = allText(launch(UserCenter.class));
        assertTrue(shown, shown.contains("周末一起跑山") && shown.contains("女"));
    }

    @Test
    public void signatureIsChecked() {
        newUser();
        UserCenter u = launch(UserCenter.class);
        u.findViewById(R.id.linear_sign).performClick();
        ModifyInfoActivity m = started(ModifyInfoActivity.class);
        // the gender choices are not the signature's
        assertNull(allText(m), withText(m.getWindow().getDecorView(), "男"));
        // no signature yet: UserCenter's hint shows as the hint, not as text to save
        android.widget.EditText field = m.findViewById(R.id.et_modify);
        assertEquals("", field.getText().toString());
        assertEquals("TA太快了，说什么都听不清！", field.getHint().toString());
        // Two spaces: blank text counts as empty and gives 请输入更改信息, not the length message.
        type(m, R.id.et_modify, "  ");
        m.findViewById(R.id.id_right_title).performClick();
        idle();
        assertEquals("请输入更改信息", toast());
        // 21 characters (two runs of ten plus one), one over the 20 the toast names.
        type(m, R.id.et_modify, "一二三四五六七八九十一二三四五六七八九十一");
        m.findViewById(R.id.id_right_title).performClick();
        idle();
        assertEquals("简介字数限制1-20字", toast());
        // Neither refusal closes the screen.
        assertFalse(m.isFinishing());
    }

    @Test
    public void userNameChangesOnceIn180Days() {
        newUser();
        UserCenter u = launch(UserCenter.class);
        u.findViewById(R.id.linear_username).performClick();
        ModifyUsernameActivity m = started(ModifyUsernameActivity.class);
        View commit = m.findViewById(R.id.id_commit);
        // The field starts with the current name, so the commit starts disabled.
        assertFalse("the same name can't be saved", commit.isEnabled());
        // a name another rider has: refused, the screen stays
        type(m, R.id.et_info, "山路骑士");
        commit.performClick();
        // Each commit opens a confirmation dialog; its 修改 button sends the rename.
        tap(dialog(), "修改");
        waitUntil("refused", () -> toast() != null);
        assertFalse(m.isFinishing());
        // nanoTime % 100000 leaves at most five digits, e.g. 新名4821, which keeps reruns from
        // reusing a taken name.
        String name = "新名" + System.nanoTime() % 100000;
        type(m, R.id.et_info, name);
        commit.performClick();
        tap(dialog(), "修改");
        waitUntil("renamed", m::isFinishing);
        assertEquals(name, IUserInfoHolder.userInfo.getUsername());
        // the next rename is refused with the server's words, without the rename screen
        u = launch(UserCenter.class);
        assertTrue(allText(u).contains(name));
        u.findViewById(R.id.linear_username).performClick();
        // No intent is recorded, because the refusal comes before ModifyUsernameActivity would be
        // started.
        assertNull(nextStarted());
        waitDialog("每180天只能改名一次，180天后可再次修改");
    }

    @Test
    public void passwordIsSetThenChangedWithTheOldOne() {
        newUser();
        ModifyPasswordActivity p = launch(ModifyPasswordActivity.class);
        // A new user has no password, so the old-password row is hidden and the first save sets
        // one.
        assertEquals("no old password yet", View.GONE, p.findViewById(R.id.modify_pwd_ll_oldpwd).getVisibility());
        // Each row holds the new password, the confirmation and the expected toast: empty, five
        // characters (one short of 6), no confirmation, and a mismatch.
        String[][] checks = {{"", "", "请输入新密码"}, {"12345", "12345", "新密码至少6位"}, {"123456", "", "请再次输入新密码"},
                {"123456", "654321", "两次密码输入不一致"}};
        for (String[] c : checks) {
            type(p, com.ralrarix.wanmt.R.id.et_account, c[0]);
            type(p, R.id.et_email, c[1]);
            p.findViewById(R.id.btn_sure).performClick();
            idle();
            assertEquals(c[2], toast());
        }
        // The new-password field still holds 123456 from the last check, so only the confirmation
        // is typed.
        type(p, R.id.et_email, "123456");
        p.findViewById(R.id.btn_sure).performClick();
        waitUntil("password set", p::isFinishing);
        assertEquals("密码设置成功", toast());

        ModifyPasswordActivity q = launch(ModifyPasswordActivity.class);
        // A password now exists, so the old-password row shows and an empty one is refused first.
        assertEquals(View.VISIBLE, q.findViewById(R.id.modify_pwd_ll_oldpwd).getVisibility());
        q.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals("请输入旧密码", toast());
        // 000000 is not the 123456 set above, so the server answers 原密码错误; retyping 123456 then
        // lets the change through.
        type(q, R.id.et_account1, "000000");
        type(q, com.ralrarix.wanmt.R.id.et_account, "abcdef");
        type(q, R.id.et_email, "abcdef");
        assertPicturesShow(q.getWindow().getDecorView());
        q.findViewById(R.id.btn_sure).performClick();
        waitToast("原密码错误");
        type(q, R.id.et_account1, "123456");
        q.findViewById(R.id.btn_sure).performClick();
        waitUntil("password changed", q::isFinishing);
    }

    @Test
    public void phoneIsRebound() {
        newUser();
        AccountSecurityActivity s = launch(AccountSecurityActivity.class);
        assertTrue(allText(s).contains(IUserInfoHolder.userInfo.getMobile()));
        s.findViewById(R.id.linear_phone).performClick();
        BindPhoneActivity b = started(BindPhoneActivity.class);
        // another rider's phone is refused
        type(b, com.ralrarix.wanmt.R.id.et_account, "13800000002");
        b.findViewById(R.id.btn_getcode).performClick();
        waitUntil("code", () -> api.lastCode("13800000002") != null);
        type(b, R.id.et_code, api.lastCode("13800000002"));
        b.findViewById(R.id.btn_bind).performClick();
        waitToast("该手机号已绑定其他账号");
        // nextInt gives 0 to 99999999, padded to 8 digits, e.g. 13700004521: an 11-digit number
        // that is unlikely to be taken.
        String phone = "137" + String.format("%08d", new java.util.Random().nextInt(100000000));
        bind(launch(BindPhoneActivity.class), phone);
        assertEquals(phone, IUserInfoHolder.userInfo.getMobile());
        // A successful bind asks for MTMainActivity.
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changeNumberShowsOnceAPhoneIsBound() {
        newUser();
        // a rider without a phone (as a WeChat log-in leaves one) binds it from the security screen
        IUserInfoHolder.userInfo.setMobile("");
        // Built through its controller so the test can pause and resume it around the bind, as
        // when another screen covers it.
        org.robolectric.android.controller.ActivityController<AccountSecurityActivity> c =
                org.robolectric.Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        AccountSecurityActivity s = c.get();
        assertEquals(View.GONE, s.findViewById(R.id.account_security_tv_modify_mobile).getVisibility());
        s.findViewById(R.id.linear_phone).performClick();
        c.pause();
        BindPhoneActivity b = started(BindPhoneActivity.class);
        String phone = "136" + String.format("%08d", new java.util.Random().nextInt(100000000));
        bind(b, phone);
        // Resuming shows the screen again; the new number and 更换绑定号码 must then appear.
        c.resume();
        idle();
        assertTrue(allText(s), allText(s).contains(phone) && allText(s).contains("更换绑定号码"));
    }

    @Test
    public void weChatBindingSaysWeChatIsMissing() {
        newUser();
        AccountSecurityActivity s = launch(AccountSecurityActivity.class);
        // A new user has no WeChat binding, so the row offers 绑定.
        assertEquals("绑定", ((android.widget.TextView) s.findViewById(R.id.account_security_tv_wechat)).getText().toString());
        s.findViewById(R.id.account_security_ll_wechat).performClick();
        waitToast("请先安装微信应用");
    }

    @Test
    public void myQrCodeShowsTheUser() {
        logOut();
        // With no user logged in, the screen finishes at once.
        assertTrue("a guest has no QR code", launch(MyQrCodeActivity.class).isFinishing());
        logIn("13800000001");
        MyQrCodeActivity q = launch(MyQrCodeActivity.class);
        String shown = allText(q);
        // 13800000001 is the server's 山路骑士 account, and the date is shown from its data.
        assertTrue(shown, shown.contains("山路骑士") && shown.contains("2023-03-02"));
    }

    /**
     * Writes a 40x40 blank PNG, creating the parent folders, where the app expects a picture.
     */
    private static File picture(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void avatarComesFromTheAlbumOrTheCameraThenTheCrop() throws Exception {
        newUser();
        String before = IUserInfoHolder.userInfo.getAvatar();
        UserCenter u = launch(UserCenter.class);
        // the album: its picker hands back a clipped picture, which is uploaded
        u.findViewById(R.id.linear_photo).performClick();
        tap(dialog(), "相册选择");
        Intent pick = nextStarted();
        assertEquals(SelectImageClipActivity.class.getName(), pick.getComponent().getClassName());
        File clipped = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.png"));
        // Delivers the picker's result straight to UserCenter, as if SelectImageClipActivity had
        // returned this path.
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(SelectImageClipActivity.KEY_IMAGE, clipped.getPath()));
        // The stored avatar changes only once the upload answers.
        waitUntil("avatar uploaded", () -> !before.equals(IUserInfoHolder.userInfo.getAvatar()));
        String fromAlbum = IUserInfoHolder.userInfo.getAvatar();

        // the camera (none here: Robolectric records its intent, then fails to scan the file:// output):
        // with both permissions granted, the photo goes to the crop, and the crop is uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        u.findViewById(R.id.linear_photo).performClick();
        tap(dialog(), "拍照");
        Intent[] started = new Intent[1];
        // Polled, because the camera starts only after the permission step; nextStarted passes
        // over AndPermission's request screen.
        waitUntil("the camera", () -> (started[0] = nextStarted()) != null);
        Intent camera = started[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo goes to the EXTRA_OUTPUT path the app chose; the camera result itself carries
        // no data.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop is read at once: the camera result starts it directly.
        Intent crop = nextStarted();
        assertTrue(crop.getComponent().getClassName(), crop.getComponent().getClassName().contains("UCropActivity"));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picture(new File(out.getPath()));
        // The crop result returns its output URI, which points at the picture just written.
        shadowOf(u).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        waitUntil("cropped avatar uploaded", () -> !fromAlbum.equals(IUserInfoHolder.userInfo.getAvatar()));
        // Compared with both earlier avatars: the album upload and then the crop each changed it.
        assertNotEquals(before, IUserInfoHolder.userInfo.getAvatar());
    }
}
