/*
 * Each test drives a start screen under Robolectric and reads the intent it starts next to learn
 * where it went. Before each test, both ad tables in LitePal are emptied, and after each test the
 * RxJava hooks are reset, because the third-party test swaps the computation and IO schedulers.
 * splashTarget is shared with StartUpWorkTest. Tests that involve a timer advance the main looper
 * or a TestScheduler past the ad's delay, then assert that nothing else was started.
 */
package com.ralrarix.motorfans.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrarix.motorfans.AdActivity;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.modules.splash.SplashPresenter;
import com.ralrarix.motorfans.modules.splash.ThirdPartyAdActivity;
import com.ralrarix.motorfans.service.FetchAdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The splash screen's choice between the guide, the own splash ad, the third-party ad and the main screen. */
public class LaunchTest extends AppTestBase {

    @Before
    public void noAds() {
        // LitePal rows outlive a test, so a splash ad or ad point saved earlier would send this
        // test's splash to an ad screen instead of the guide or the main screen.
        LitePal.deleteAll(AdEntity.class);
        LitePal.deleteAll(AdPointEntity.class);
    }

    @After
    public void resetRx() {
        // Undoes the scheduler handlers set in thirdPartyAdThatFailsOpensMainOnce, even when that
        // test fails before it clears them itself.
        RxJavaPlugins.reset();
    }

    /** Launches the splash screen and answers the screen it asks for. */
    static String splashTarget() {
        launch(SplashActivity.class);
        // The array lets the lambda store the intent that ended the wait. Each nextStarted call
        // takes the next started intent, so calling it again afterwards would not return this one.
        final Intent[] next = new Intent[1];
        waitUntil("the splash to move on", () -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstStartShowsGuideThenMainAfterwards() {
        // With the flag false, the splash must choose the guide over any ad or the main screen.
        SharePrefrenceUtil.getInstance().keep(SplashPresenter.KEY_GUIDE_SHOWN, false);
        assertEquals(IndexActivity.class.getName(), splashTarget());

        IndexActivity guide = launch(IndexActivity.class);
        View enter = guide.findViewById(R.id.tv_enter);
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The enter button is gone until the last page. Jumping to count - 1 and then idling lets
        // the pager's page change run before visibility is checked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the guide is not shown again, and no ad is configured
        assertEquals(MTMainActivity.class.getName(), splashTarget());
    }

    @Test
    public void splashAdFetchedThenShownOncePerDay() throws Exception {
        SharePrefrenceUtil.getInstance().keep(SplashPresenter.KEY_GUIDE_SHOWN, true);
        // This start, with the guide already seen and no ad stored, goes to the main screen. It
        // also queues the FetchAdService that runService picks up next.
        assertEquals(MTMainActivity.class.getName(), splashTarget());
        // every start fetches the ad configuration for the next one
        runService(FetchAdService.class);
        // list() gives null while the AdImage directory does not exist yet, which is why it is
        // checked for null before its length is read.
        waitUntil("the splash ad saved with its picture", () -> LitePal.count(AdEntity.class) == 1
                && new File(RuntimeEnvironment.getApplication().getFilesDir(), "AdImage").list() != null
                && new File(RuntimeEnvironment.getApplication().getFilesDir(), "AdImage").list().length == 1);

        launch(SplashActivity.class);
        final Intent[] next = new Intent[1];
        waitUntil("the splash to move on", () -> (next[0] = nextStarted()) != null);
        assertEquals(AdActivity.class.getName(), next[0].getComponent().getClassName());
        // The ad screen is launched with the splash's own intent, so it gets whatever extras the
        // splash put in for the ad.
        AdActivity ad = launch(AdActivity.class, next[0]);
        assertTrue(allText(ad).contains("开屏：一起去骑行"));
        ad.findViewById(R.id.id_jump).performClick();
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Four seconds outlasts the ad's three-second timer. After the skip has already started
        // the main screen, the timer must start nothing more.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull("skip then the timer opened the main screen twice", nextStarted());

        // frequency "2": once a day
        assertEquals(MTMainActivity.class.getName(), splashTarget());
    }

    @Test
    public void leavingTheSplashAdOpensNoMainScreenLater() {
        AdEntity entity = new AdEntity();
        entity.pic = "http://127.0.0.1/ad.jpg";
        entity.type = "picture";
        AdActivity.start(host(), entity);
        // setup() takes the activity to resumed, so the back press and the later pause, stop and
        // destroy follow the order the system would use.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, nextStarted()).setup();
        idle();
        // the user goes back before the ad's three seconds are over
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertNull("the timer opened the main screen after the user left", nextStarted());
    }

    @Test
    public void thirdPartyAdThatFailsOpensMainOnce() {
        SharePrefrenceUtil.getInstance().keep(SplashPresenter.KEY_GUIDE_SHOWN, true);
        AdPointEntity point = new AdPointEntity();
        point.setAdvertPlat(AdPointEntity.PROVIDER_ADMOB);
        // One AdMob point saved under "0" is what makes the splash pick the third-party ad screen
        // here.
        AdPointEntity.saveToDb("0", Collections.singletonList(point));
        assertEquals(ThirdPartyAdActivity.class.getName(), splashTarget());

        // The TestScheduler holds the fallback timer until advanceTimeBy. Trampoline runs IO work
        // on the calling thread only while the activity is created. Setting the IO handler back to
        // null restores RxJava's own IO scheduler.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        launch(ThirdPartyAdActivity.class);
        RxJavaPlugins.setIoSchedulerHandler(null);
        // the ad SDK's stand-in has no ad: the page moves on at once
        assertEquals(MTMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Three seconds reaches the fallback timer, and idle() runs anything it posts to the main
        // looper.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertNull("the fallback timer opened the main screen a second time", nextStarted());
    }

    /** Runs the last started service of that type, as the system would. */
    static <T extends IntentService> void runService(Class<T> type) {
        Intent i;
        // Each call removes a service from Robolectric's started-service queue. Services of other
        // types ahead of the match are dropped for good, and the first matching one is run.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                // create() then handleIntent() runs the service's work on this thread with the
                // queued intent.
                Robolectric.buildIntentService(type, i).create().handleIntent();
                return;
            }
        }
        // Reached when the queue runs out without a service of the given type.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
