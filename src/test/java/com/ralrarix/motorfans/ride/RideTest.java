/*
 * Drives a ride end to end on Robolectric. A tap on the chooser's riding button passes the GPS and
 * permission checks, then leads to the count-down screen and then the riding screen. The tests
 * build each screen by hand from the intent the app starts. RideSteps supplies the GPS side, and
 * the LocationService the app asked for is started and bound before the riding screen is made, so
 * fixes reach that screen. Ride state is read back from the RidingMemoryCache singleton and from
 * the RideData rows LitePal keeps, so a finished ride is checked against its detail screen and a
 * discarded one against the database.
 */
package com.ralrarix.motorfans.ride;

import static com.ralrarix.motorfans.publish.PublishSteps.lastDialog;
import static com.ralrarix.motorfans.publish.PublishSteps.lastToast;
import static com.ralrarix.motorfans.ride.RideSteps.fix;
import static com.ralrarix.motorfans.ride.RideSteps.gpsOn;
import static com.ralrarix.motorfans.ride.RideSteps.startLocationService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.RidingActivity;
import com.ralrarix.motorfans.map.RidingCountActivity;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.map.RidingShareActivity;
import com.ralrarix.motorfans.publish.PublishSteps;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A ride from the chooser's go button: 3-2-1-go, riding, pause, continue, finish, the ride's detail. */
public class RideTest extends AppTestBase {

    /**
     * A view id missing from the layout gives a null view and so a NullPointerException on
     * getText; a view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets real time pass (the ride's clock and AMap's location client run on it) with the main looper idling. */
    private static void pass(long millis) {
        // The deadline is fixed before waiting and compared with wall-clock time, because the
        // ride's clock and the location client run on real time.
        long until = System.currentTimeMillis() + millis;
        waitUntil(millis + " ms", () -> System.currentTimeMillis() >= until);
    }

    /** The ride's distance in km as the riding screen shows it: whole km, then the decimals. */
    private static double shownKm(RidingActivity ride) {
        // Joins the two fields into one number: a whole part "0" and decimals "25" give "0.25", so
        // 0.25; a non-numeric text throws NumberFormatException.
        return Double.parseDouble(text(ride, R.id.tv_count_km) + "." + text(ride, R.id.tv_count0));
    }

    /** The next activity the app starts, waited for (the location permission check runs in the background). */
    private static Intent startedNext(String what) {
        // A one-slot array lets the lambda hand back the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // nextStarted is called on each poll, so the first non-null intent is both the stop
        // condition and the result.
        waitUntil(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Runs the count-down the chooser started, its numbers recorded in shown; returns the riding screen. */
    private static RidingActivity countDown(SelectPublishActivity chooser, List<String> shown) {
        // Robolectric records a started activity instead of launching it, so the count-down is
        // built by hand from the intent the chooser asked for.
        Intent count = startedNext("the count-down");
        assertEquals(RidingCountActivity.class.getName(), count.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
        ActivityController<RidingCountActivity> c = Robolectric.buildActivity(RidingCountActivity.class, count).create();
        TextView number = c.get().findViewById(R.id.tv_count);
        // The first number is read straight after create, before the watcher exists, so it is
        // recorded separately; every later change arrives through afterTextChanged.
        shown.add(number.getText().toString());
        number.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // The watcher is attached before the screen is started and resumed, so no number shown
        // after create is missed.
        c.start().postCreate(null).resume().visible();
        Intent riding = startedNext("the riding screen");
        assertEquals(RidingActivity.class.getName(), riding.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        // Must come after the riding intent appears, since RideSteps looks among the services the
        // app already started, and before the riding screen is built, so that the screen's
        // bindService is answered with the service's binder.
        startLocationService();
        RidingActivity ride = Robolectric.buildActivity(RidingActivity.class, riding).setup().get();
        idle();
        return ride;
    }

    @Test
    public void rideCountedInPausedAndFinished() throws Exception {
        logIn("13800000004");
        // GPS and the permissions must be in place before the chooser's button is tapped, since
        // the app checks them when the tap is handled, as the GPS-off case in the next test shows.
        LocationManager gps = gpsOn();
        // as on a phone where the notice was never answered
        SharePrefrenceUtil.getInstance().keep("riding_notice", "0");
        SelectPublishActivity chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.layout_riding_wrapper).performClick();
        // the first ride asks about the app's auto-start permission once
        waitUntil("the auto-start notice", () -> lastDialog().contains("为了更好记录你的骑行轨迹，建议开启APP自启动权限。"));
        // The ignore button closes the notice, after which the count-down is expected next.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "忽略");
        List<String> shown = new ArrayList<>();
        RidingActivity ride = countDown(chooser, shown);
        // The initial 3 plus each text change must give exactly this sequence; a repeated or
        // skipped number fails it.
        assertEquals(Arrays.asList("3", "2", "1", "GO"), shown);
        assertTrue(RidingMemoryCache.getInstance().isRiding());
        assertEquals("骑行中", text(ride, R.id.tv_status));
        assertPicturesShow(ride.getWindow().getDecorView());

        // a fix a second (AMap's client hands over the newest one each second) until 250 m are shown
        for (int step = 0; step < 12 && shownKm(ride) < 0.25; step++) {
            // Step n lies n × 0.00045° of latitude north, about 50 m a step, so 0.25 km takes
            // about five steps after the fix at step 0; the cap of 12 ends the loop if the
            // distance never grows.
            fix(gps, step);
            // A little over a second between fixes, so the client's once-a-second hand-over picks
            // up each one before the next replaces it.
            pass(1100);
        }
        // Waits again because the last fix may still be on its way when the loop stops.
        waitUntil("the ride's 250 m", () -> shownKm(ride) >= 0.25);
        assertFalse("the clock runs", "00:00:00".equals(text(ride, R.id.myChronometer)));

        ride.findViewById(R.id.map_pause).performClick();
        idle();
        assertEquals("暂停中", text(ride, R.id.tv_status));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.map_end).getVisibility());
        assertTrue(RidingMemoryCache.getInstance().isPause());
        // The clock text is taken after the pause has been idled through; 1.5 s later it must be
        // unchanged.
        String clock = text(ride, R.id.myChronometer);
        pass(1500);
        assertEquals("the clock stops while paused", clock, text(ride, R.id.myChronometer));

        ride.findViewById(R.id.map_continue1).performClick();
        idle();
        assertEquals("骑行中", text(ride, R.id.tv_status));
        assertEquals(View.GONE, ride.findViewById(R.id.map_end).getVisibility());
        // Continuing restarts the clock from where it stood, so only a change from the paused text
        // is checked, not a particular value.
        waitUntil("the clock to run again", () -> !clock.equals(text(ride, R.id.myChronometer)));

        // map_end is visible only while paused, as the checks above show, so the ride is paused
        // again before ending it.
        ride.findViewById(R.id.map_pause).performClick();
        idle();
        ride.findViewById(R.id.map_end).performClick();
        idle();
        Intent detail = nextStarted();
        assertEquals(RidingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(ride.isFinishing());
        assertFalse(RidingMemoryCache.getInstance().isRiding());

        // the saved ride, opened by its start time
        RideData saved = LitePal.findLast(RideData.class);
        // A ride of 250 m is kept, unlike the short ride in the next test; its row is stored as
        // ended, and the detail is opened by the extra "s" holding its start time.
        assertEquals(RideData.RideState.STATE_END, saved.isEnd);
        assertEquals(saved.startTime, detail.getLongExtra("s", 0));
        RidingDetailActivity screen = Robolectric.buildActivity(RidingDetailActivity.class, detail).setup().get();
        waitUntil("the saved ride", () -> text(screen, R.id.tv_distance).length() > 0);
        // The screen shows metres as kilometres to two places: a distance of 254.3 m gives "0.25".
        assertEquals(String.format("%.2f", saved.distance / 1000), text(screen, R.id.tv_distance));
        // A ride kept only on the phone still offers its save button, unlike a net trace.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void shortRideCanOnlyBeThrownAway() {
        logIn("13800000005");
        // GPS is switched off directly, without gpsOn, so the tap must stop at the request to turn
        // it on.
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SelectPublishActivity chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.layout_riding_wrapper).performClick();
        idle();
        assertTrue("GPS off: asked to turn it on", lastDialog().contains("为了更好的记录你的轨迹，请打开GPS权限，并设置最高GPS精确度"));
        // Nothing is started while GPS is off.
        assertNull(nextStarted());

        gpsOn();
        // Marking the notice as answered skips the auto-start dialog, so the count-down follows
        // the tap directly.
        SharePrefrenceUtil.getInstance().keep("riding_notice", "1");
        chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.layout_riding_wrapper).performClick();
        idle();
        // The numbers are not checked here, so a throwaway list takes them.
        countDown(chooser, new ArrayList<String>());

        // while riding, the chooser shows the ride and its button goes back to it
        SelectPublishActivity again = launch(SelectPublishActivity.class);
        // RidingMemoryCache still holds the ride, so a new chooser shows it as under way and its
        // button returns to the riding screen instead of a new count-down.
        assertEquals("正在骑行中...", text(again, R.id.tv_state));
        again.findViewById(R.id.layout_riding_wrapper).performClick();
        Intent back = startedNext("the riding screen again");
        assertEquals(RidingActivity.class.getName(), back.getComponent().getClassName());
        RidingActivity ride = Robolectric.buildActivity(RidingActivity.class, back).setup().get();
        assertEquals("骑行中", text(ride, R.id.tv_status));

        ride.findViewById(R.id.map_pause).performClick();
        idle();
        ride.findViewById(R.id.map_end).performClick();
        // No fix is simulated in this test, so ending offers only to continue or to discard.
        assertTrue(lastDialog(), lastDialog().contains("本次骑行距离太短，无法保存，继续骑吗？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续骑行");
        idle();
        // Continuing keeps the screen open and the ride going; the start time read next identifies
        // the ride's row.
        assertFalse(ride.isFinishing());
        long start = RidingMemoryCache.getInstance().getCurrentRidingStartTime();

        ride.findViewById(R.id.map_end).performClick();
        // The second end tap raises the same dialog; this time the ride is discarded.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想骑了");
        idle();
        assertTrue(ride.isFinishing());
        assertNull("no detail for a thrown-away ride", nextStarted());
        assertFalse(RidingMemoryCache.getInstance().isRiding());
        // The row is looked up by the start time taken before discarding, and none may exist.
        assertTrue(LitePal.where("starttime = ?", String.valueOf(start)).find(RideData.class).isEmpty());
    }

    @Test
    public void shareOfASavedRide() throws Exception {
        logIn("13800000001");
        // the share picture RidingEndPresent draws from the map and the ride's figures
        String picture = PublishSteps.picture("trace_long_share1.jpg");
        // A plain host activity gives RidingShareActivity.start a context to start from; the
        // intent it starts is then built by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RidingShareActivity.start(host, picture, 1);
        RidingShareActivity share = Robolectric.buildActivity(RidingShareActivity.class, nextStarted()).setup().get();
        share.findViewById(R.id.share_type_qq).performClick();
        idle();
        // The test device has no QQ installed, so the QQ button ends at a toast instead of leaving
        // the app.
        assertEquals("this phone has no QQ", "请先安装QQ", lastToast());
        share.findViewById(R.id.img_close).performClick();
        assertTrue(share.isFinishing());
    }
}
