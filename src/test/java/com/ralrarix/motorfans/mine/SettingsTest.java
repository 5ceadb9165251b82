/*
 * Exercises SettingActivity, its feedback and privacy screens, and the city chooser reached from
 * UserCenter. Night mode is kept in DayNightDao, which outlives a test, so `dayAgain` resets it
 * after each one. Screens started by the app are caught as intents with nextStarted and then built
 * with launch. Results between activities are handed back by hand, from the city screen to the
 * province screen and then to the user center. Persisted values such as the privacy switch are
 * checked by opening a second instance of the screen.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.address.ChooseCityActivity;
import com.ralrarix.motorfans.modules.address.ChooseProvinceActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Settings (log out, night mode, cache, feedback, privacy) and choosing one's city by province. */
public class SettingsTest extends AccountTestBase {

    /**
     * Runs after every test, so a test that switches on night mode cannot leave later tests themed
     * for night; loadTheme applies the reset value.
     */
    @After
    public void dayAgain() {
        DayNightDao.setNight(false);
        DayNightDao.loadTheme();
    }

    @Test
    public void logOutEndsTheSession() {
        logIn("13800000001");
        SettingActivity s = launch(SettingActivity.class);
        assertTrue(allText(s).contains("山路骑士"));
        s.findViewById(R.id.btn_exit).performClick();
        // Logging out finishes on the main looper, so it is idled before the session, toast and
        // finish are checked.
        idle();
        assertFalse(Utility.checkHasLogin());
        assertEquals("退出成功", toast());
        assertTrue(s.isFinishing());
        // a guest has nothing to log out of
        assertEquals(View.GONE, launch(SettingActivity.class).findViewById(R.id.btn_exit).getVisibility());
    }

    @Test
    public void nightModeRestartsTheSettingsThenTheMainScreen() {
        logIn("13800000001");
        SettingActivity s = launch(SettingActivity.class);
        ((CompoundButton) s.findViewById(R.id.switch_night)).setChecked(true);
        assertTrue(DayNightDao.isNight());
        // Switching the mode restarts the settings screen itself, so the next started intent must
        // be SettingActivity.
        Intent again = nextStarted();
        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        // The old instance finishes asynchronously after the restart is asked for.
        waitUntil("the old screen goes", s::isFinishing);
        // Built from the restart intent, so the new screen reads the stored mode the way the app
        // would.
        SettingActivity night = launch(SettingActivity.class, again);
        assertTrue(((SwitchCompat) night.findViewById(R.id.switch_night)).isChecked());
        // leaving with the mode changed restarts the main screen in it
        night.onBackPressed();
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] main = new Intent[1];
        waitUntil("the main screen", () -> (main[0] = nextStarted()) != null);
        assertEquals(MTMainActivity.class.getName(), main[0].getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // 1 KB written straight into the app's cache dir gives the clear something real to delete.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[1024]);
        }
        SettingActivity s = launch(SettingActivity.class);
        s.findViewById(R.id.btn_clear).performClick();
        waitToast("清除缓存成功");
        // The file itself must be gone, not just the shown size.
        assertFalse(junk.exists());
    }

    @Test
    public void feedbackNeedsWordsThenIsSent() {
        logIn("13800000001");
        SettingActivity s = launch(SettingActivity.class);
        s.findViewById(R.id.linear_feedback).performClick();
        tap(dialog(), "吐槽反馈");
        FeedBackActivity f = started(FeedBackActivity.class);
        // Only spaces count as empty, so the send is refused with a toast and the screen stays
        // open.
        type(f, R.id.et_info, "   ");
        f.findViewById(R.id.btn_reset).performClick();
        idle();
        assertEquals("您的宝贵意见，会让我们更加完美！", toast());
        type(f, R.id.et_info, "希望加一个油耗记录");
        f.findViewById(R.id.btn_reset).performClick();
        // Sending completes asynchronously and ends by closing the screen.
        waitUntil("sent", f::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void privacySwitchesAreKept() {
        logIn("13800000001");
        PositionShareSettingActivity p = launch(PositionShareSettingActivity.class);
        CompoundButton strangers = p.findViewById(R.id.switch_strange);
        // The starting value is read and then flipped, so the test holds whichever way the setting
        // was kept.
        boolean was = strangers.isChecked();
        strangers.setChecked(!was);
        // A second instance reads the kept value, which proves the flip was stored and not only
        // shown.
        assertEquals(!was, ((CompoundButton) launch(PositionShareSettingActivity.class).findViewById(R.id.switch_strange)).isChecked());
        // Set back through the first screen so the kept value does not carry over to later runs.
        strangers.setChecked(was);
    }

    @Test
    public void cityIsChosenByProvinceThenCity() {
        // A new user, so the city written at the end cannot be left over from an earlier run.
        newUser();
        UserCenter u = launch(UserCenter.class);
        u.findViewById(R.id.linear_city).performClick();
        Intent toProvince = nextStarted();
        ChooseProvinceActivity p = launch(ChooseProvinceActivity.class, toProvince);
        waitText(p, "浙江省");
        tap(p, "浙江省");
        Intent toCity = nextStarted();
        ChooseCityActivity c = launch(ChooseCityActivity.class, toCity);
        waitText(c, "宁波市");
        tap(c, "宁波市");
        assertTrue(c.isFinishing());
        // Robolectric does not deliver activity results, so the city screen's result is passed to
        // the province screen, whose own result then goes to UserCenter.
        shadowOf(p).receiveResult(toCity, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(p.isFinishing());
        shadowOf(u).receiveResult(toProvince, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        // The change is sent to the server only after the result reaches UserCenter.
        waitToast("修改成功");
        assertEquals("宁波市", ((TextView) u.findViewById(R.id.tv_city)).getText().toString());
        // Both the shown label and the in-memory user info must carry the new city.
        assertEquals("宁波市", IUserInfoHolder.userInfo.getCity());
    }
}
