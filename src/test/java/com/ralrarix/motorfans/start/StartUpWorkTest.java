/*
 * Each test checks start-up work through its visible effects. Services queued when the app starts
 * are run by hand with run. The tests then poll LitePal, shared preferences, the clipboard, toasts
 * and dialogs until the expected state appears. run only reads the full list of started services
 * and does not remove anything, so it can be called for several types in any order; StatisticsTest
 * uses it too. Other tests set the installed versionCode through the shadow package manager, or
 * move an activity through pause and resume around a local broadcast.
 */
package com.ralrarix.motorfans.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.NotificationReceiver;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.data.push.entity.PushResultEntity;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.mine.SettingActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.global.api.CarColor;
import com.ralrarix.motorfans.service.ConfigInitializeService;
import com.ralrarix.motorfans.service.FetchAdService;
import com.ralrarix.motorfans.service.FetchYouZanTokenService;
import com.zenderen.android.constant.C;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** What the app's start does: its services, the update check, the activity lifecycle callbacks. */
public class StartUpWorkTest extends AppTestBase {

    /**
     * Shorthand for the Robolectric application that the tests' services and system services
     * belong to.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the last started service of that type, as the system would. */
    static void run(Class<? extends IntentService> type) {
        Intent last = null;
        // getAllStartedServices is not consumed, so the loop keeps the last intent of the type,
        // which is the one from the most recent start.
        for (Intent i : shadowOf(app()).getAllStartedServices()) {
            if (type.getName().equals(i.getComponent().getClassName())) last = i;
        }
        assertNotNull(type.getSimpleName() + " was not started", last);
        // Runs the service's onHandleIntent synchronously on the test thread.
        Robolectric.buildIntentService(type, last).create().handleIntent();
    }

    @Test
    public void theAppsStartFetchesConfigsColoursBrandsAndAGuestToken() {
        // The user info and YouZan token are cleared first, so a token found later can only come
        // from FetchYouZanTokenService's guest request.
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        IUserInfoHolder.userInfo.setYouZanTokenBean(null);
        // MyApplication.onCreate started both
        run(ConfigInitializeService.class);
        run(FetchYouZanTokenService.class);
        waitUntil("configs, colours, brands and a guest token", () ->
                String.valueOf(SharePrefrenceUtil.getInstance().read("k_g_c", "")).contains("周末去跑山")
                        // the colours held are the ones stored, once their rows are written (on a thread of their own)
                        && LitePal.count(CarColor.class) > 0 && LitePal.count(CarBrand.class) > 0
                        && LitePal.count(CarColor.class) == com.ralrarix.motorfans.modules.global.IConfigsHolder.sCarColorConfigs.getCarColors().size()
                        && IUserInfoHolder.userInfo.getYouZanTokenBean() != null);
        assertTrue(IUserInfoHolder.userInfo.getYouZanTokenBean().hasToken());
        // Every stored brand is checked, so any row carrying the AllBrand id fails the test.
        for (CarBrand b : LitePal.findAll(CarBrand.class)) {
            assertTrue("the \"all brands\" entry is never stored", b.getBrandId() != CarBrand.AllBrand.getBrandId());
        }
    }

    @Test
    public void fetchedAdsReplaceTheStoredOnesById() {
        // Two ads, with realId 8 and 99, are stored before the fetch. The asserts expect the
        // served ad in row 8 with its lastShowTime of 1234 kept, and row 99 removed, since the
        // count must end at 1.
        AdEntity old = ad(8, "旧的开屏"), gone = ad(99, "下架的广告");
        // The LitePal row id is read before the fetch so the row can be compared after the
        // replacement.
        long row = old.getSelfLitePalId();
        FetchAdService.startFetchAdvertisement(app());
        run(FetchAdService.class);
        waitUntil("the served ad", () -> LitePal.count(AdEntity.class) == 1
                && "开屏：一起去骑行".equals(LitePal.findFirst(AdEntity.class).subject));
        AdEntity now = LitePal.findFirst(AdEntity.class);
        assertEquals("kept in its own row", row, now.getSelfLitePalId());
        assertEquals(1234L, now.lastShowTime);
    }

    private static AdEntity ad(int id, String subject) {
        AdEntity a = new AdEntity();
        a.realId = id;
        a.subject = subject;
        a.lastShowTime = 1234L;
        a.save();
        return a;
    }

    private static DialogFragment updateDialog(FragmentActivity a) {
        // findFragmentByTag gives null while no update dialog has been added, which is what the
        // waits and assertNull rely on.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TAG_NORMAL_UPDATE_DIALOG");
    }

    private static void installedVersion(int code) {
        // Changes the versionCode the app reads for its own package from the shadow package
        // manager, so the next check compares against this number.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = code;
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() throws Exception {
        // the server's latest is version 1: the main screen's own check offers it to version 0
        installedVersion(0);
        MTMainActivity main = launch(MTMainActivity.class);
        waitUntil("the update dialog", () -> updateDialog(main) != null);
        assertTrue(texts(updateDialog(main).getDialog().getWindow().getDecorView()).contains("版本更新"));

        // version 1 is up to date: asked from the settings it says so
        installedVersion(1);
        SettingActivity s = launch(SettingActivity.class);
        s.findViewById(R.id.linear_update).performClick();
        waitUntil("up to date", () -> "已是最新版本".equals(toast()));
        assertNull(updateDialog(s));

        // a check that fails says so, and the settings stop waiting
        offline(() -> {
            s.findViewById(R.id.linear_update).performClick();
            waitUntil("the error", () -> app().getString(R.string.error_server).equals(toast()));
        });
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    private static String clip() {
        ClipData c = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // getPrimaryClip gives null when nothing was ever set, so this is only called after copy()
        // has put a clip there.
        return c.getItemAt(0).getText().toString();
    }

    private static void copy(String text) {
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    @Test
    public void aCopiedLinkOpensItsScreenOnceOutsideTheStartScreens() {
        // The link follows other text. Its params JSON names moment_detail with id "2", which the
        // test expects as DetailActivity2 with the int extra args_id 2.
        String link = "快来看 motor://com.ralrarix.fans/?params={\"relationType\":\"moment_detail\",\"id\":\"2\"}";
        copy(link);
        LaunchTest.splashTarget();
        assertEquals("the start screens leave it", link, clip());
        // Empties the started-activity queue, so the next nextStarted call can only return what
        // SettingActivity starts.
        while (nextStarted() != null) {
            // anything else the splash started
        }
        // Leaving the start screens, the next screen reads the clipboard, opens the link's screen,
        // and replaces the clip with an empty one so the link opens only once.
        launch(SettingActivity.class);
        Intent next = nextStarted();
        assertEquals(DetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("args_id", 0));
        assertEquals("", clip());

        // plain text stays; a broken link opens nothing and is cleared too
        copy("只是一段文字");
        launch(SettingActivity.class);
        assertNull(nextStarted());
        assertEquals("只是一段文字", clip());
        // The params JSON is cut off and cannot be parsed. No screen opens, yet the clipboard is
        // still emptied, unlike the plain text before it.
        copy("motor://com.ralrarix.fans/?params={\"relationType\":");
        launch(SettingActivity.class);
        assertNull(nextStarted());
        assertEquals("", clip());
    }

    private static void push(String title) {
        PushResultEntity p = new PushResultEntity();
        p.content = title;
        Intent i = new Intent(C.constant.intent_filter_action_show_notification);
        // The cast selects the Serializable overload of putExtra.
        i.putExtra(NotificationReceiver.EXTRA_ITEM, (java.io.Serializable) p);
        // LocalBroadcastManager delivers through a main-thread handler, so the idle() that follows
        // runs the receiver before the test looks at the screen.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(i);
        idle();
    }

    @Test
    public void aMessagePopsUpOnlyOverTheResumedScreen() {
        // setup() leaves the activity resumed. Pausing it first shows that a message arriving
        // while it is paused is dropped rather than shown after resume.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        c.pause();
        push("暂停时的消息");
        assertFalse(allText(c.get()).contains("暂停时的消息"));
        c.resume();
        push("回来后的消息");
        assertTrue(allText(c.get()).contains("回来后的消息"));
    }
}
