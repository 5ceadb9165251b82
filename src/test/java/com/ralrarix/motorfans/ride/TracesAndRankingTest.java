/*
 * Checks the rider's trace list against the test server, the upload of a ride kept only on the
 * phone, and the ranking pages. Expected figures are fetched from the same server API the app
 * uses, so screen text is compared with the server's own answers rather than fixed values. The
 * second test seeds a finished RideData and its LocationData fixes through LitePal, opens and
 * saves it, then expects the list to show it once as a net trace and the week's rank to carry its
 * distance. The last test rebuilds the ranking screen and checks a page's tab tracking and list
 * still work.
 */
package com.ralrarix.motorfans.ride;

import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static com.ralrarix.motorfans.publish.PublishSteps.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.locationservice.LocationData;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.modules.ride.rank.RideRankingPagerActivity;
import com.ralrarix.motorfans.modules.ride.record.TracesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The rider's traces (net and local), a saved ride's upload, the distance ranks. */
public class TracesAndRankingTest extends AppTestBase {

    /** The texts of the rows the list shows. */
    protected static String rows(RecyclerView list) {
        // Only laid-out children are read, so rows scrolled off screen are left out; each row's
        // texts are joined by spaces, one row a line.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(String.join(" ", texts(list.getChildAt(i)))).append('\n');
        }
        return out.toString();
    }

    /** The row whose texts contain this, or null. */
    private static View row(RecyclerView list, String text) {
        // Returns the first match by child index, so of two rows sharing the text, the one higher
        // in the list wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join(" ", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tracesOfTheRiderOpenTheirDetail() throws Exception {
        logIn("13800000001");
        // Both figures come from the server first, so the screen is checked against whatever the
        // test server holds.
        JsonObject total = get(api.baseUrl(), "carport/lbs/trace/user/total/new?autherid=1").getAsJsonObject("data");
        JsonObject newest = get(api.baseUrl(), "carport/lbs/trace/user/list?uid=1&page=1&rows=20").getAsJsonArray("data").get(0).getAsJsonObject();
        TracesActivity traces = launch(TracesActivity.class);
        RecyclerView list = traces.findViewById(R.id.trace_record_rv);
        // Built as the list writes it: a sumDistance of "12.5" gives "骑行12.5km".
        String km = "骑行" + newest.get("sumDistance").getAsString() + "km";
        // the totals come by a request of their own
        String sums = total.get("sumDistance").getAsString() + " " + total.get("counts").getAsString();
        // The list and the totals load separately, so one wait covers both.
        waitUntil("the rider's traces and totals", () -> row(list, km) != null && rows(list).contains(sums));

        row(list, km).performClick();
        Intent detail = nextStarted();
        // A net trace is opened by its id in the extra "n", unlike a phone ride, which goes by
        // start time in "s".
        assertEquals(newest.get("traceId").getAsInt(), detail.getIntExtra("n", 0));
        RidingDetailActivity screen = Robolectric.buildActivity(RidingDetailActivity.class, detail).setup().get();
        waitUntil("the trace's detail", () -> text(screen, R.id.tv_distance).length() > 0);
        assertEquals(newest.get("sumDistance").getAsString(), text(screen, R.id.tv_distance));
        assertEquals(newest.get("sumTime").getAsString(), text(screen, R.id.tv_time));
        assertEquals("a net trace is saved already", View.GONE, screen.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void savedRideIsUploadedListedAndRanked() throws Exception {
        logIn("13800000003");
        // a finished ride kept on the phone, as LocationService leaves it; its map picture went up on
        // an earlier try (taking it needs AMap's native map view)
        RideData ride = new RideData();
        ride.isEnd = RideData.RideState.STATE_END;
        // 2400 m becomes the title "骑行2.40km" and the detail "2.40": 2400 / 1000 to two places.
        ride.distance = 2400f;
        // 600000 ms, ten minutes, matching the fixes below: the last of the five is 4 × 150000 =
        // 600000 ms after the start.
        ride.continueTime = 600000;
        ride.maxSpeed = 40;
        ride.imageUrl = api.baseUrl() + "/img/ride-shot.png";
        ride.save();
        for (int i = 0; i < 5; i++) {
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(30.25 + i * 0.005);
            fix.setLongitude(120.12);
            fix.setSpeed(8);
            fix.setTime(ride.startTime + i * 150000L);
            // Each fix is keyed by the ride's start time, the same value the detail is opened by.
            new LocationData(fix, ride.startTime, false).save();
        }
        String title = "骑行2.40km";

        TracesActivity traces = launch(TracesActivity.class);
        RecyclerView list = traces.findViewById(R.id.trace_record_rv);
        // The phone's ride shows once the list has loaded, so it is waited for.
        waitUntil("the ride kept on the phone", () -> row(list, title) != null);
        row(list, title).performClick();
        Intent detail = nextStarted();
        assertEquals(ride.startTime, detail.getLongExtra("s", 0));
        RidingDetailActivity screen = Robolectric.buildActivity(RidingDetailActivity.class, detail).setup().get();
        waitUntil("the ride's detail", () -> text(screen, R.id.tv_distance).length() > 0);
        assertEquals("2.40", text(screen, R.id.tv_distance));
        screen.findViewById(R.id.tv_save).performClick();
        // The save button hides once the upload is done, which is the sign the wait uses.
        waitUntil("the upload", () -> screen.findViewById(R.id.tv_save).getVisibility() == View.GONE);
        assertEquals("保存成功", lastToast());

        // Account 3's server list must now hold the ride first, with the same distance.
        JsonArray uploaded = get(api.baseUrl(), "carport/lbs/trace/user/list?uid=3&page=1&rows=20").getAsJsonArray("data");
        assertEquals("2.40", uploaded.get(0).getAsJsonObject().get("sumDistance").getAsString());
        // the traces page reloads: the ride is a net trace now, no longer one kept on the phone
        waitUntil("the traces page to show the upload", () -> {
            View r = row(list, title);
            // Only the net-trace row has trace_item_net_tv_info, which tells it from a phone row
            // with the same title.
            return r != null && r.findViewById(R.id.trace_item_net_tv_info) != null;
        });
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the title:
        // one occurrence gives two parts and the count 1, while a phone row and a net row together
        // would give 2.
        assertEquals(1, rows(list).split(title, -1).length - 1);

        RideRankingPagerActivity ranks = launch(RideRankingPagerActivity.class);
        ViewPager pages = ranks.findViewById(R.id.ride_rank_vp);
        // The first page must be current, so the rank text waited for below comes from it.
        assertEquals(0, pages.getCurrentItem());
        waitUntil("the week's rank", () -> allText(ranks).contains("老王改装"));
        // The uploaded 2400 m shows in the rank as 2.4km.
        assertTrue(allText(ranks), allText(ranks).contains("2.4km"));
    }

    @Test
    public void ranksKeepTheirGroupWhenTheScreenIsMadeAgain() {
        ActivityController<RideRankingPagerActivity> screen = Robolectric.buildActivity(RideRankingPagerActivity.class).setup();
        idle();
        // a turn of the phone: the system makes the screen and its pages again
        screen.recreate();
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so this finds the first page's fragment as restored after the recreate.
        Fragment all = screen.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ride_rank_vp + ":0");
        // The log count before the tap, so only events posted after it are scanned.
        int logs = api.events("log").size();
        all.getView().findViewById(R.id.rank_cb_month).performClick();
        String[] month = new String[1];
        waitUntil("the month's tap tracked", () -> {
            for (JsonObject e : api.events("log").subList(logs, api.events("log").size())) {
                // Each event's first log entry carries eventcontent; the last month entry found is
                // kept.
                String content = e.getAsJsonObject("body").getAsJsonArray("logs").get(0).getAsJsonObject().get("eventcontent").getAsString();
                if (content.contains("月榜")) month[0] = content;
            }
            return month[0] != null;
        });
        assertEquals("{\"tag\":\"月榜\",\"tab\":\"全部\"}", month[0]);
        // and the page's list is built again: back on the week, its rank shows
        all.getView().findViewById(R.id.rank_cb_week).performClick();
        waitUntil("the week's rank", () -> allText(screen.get()).contains("老王改装"));
    }
}
