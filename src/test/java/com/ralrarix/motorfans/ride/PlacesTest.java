/*
 * Covers choosing a place for a post and the map of nearby riders. One moment hides its place, and
 * one article takes its place from a search tip. Both chain the screens by intent, return each
 * result with returnResult, then publish through PublishService and read the stored post's
 * location fields. The third test loads the riders near the cached location and greets the first
 * one. gpsOn runs after logging in and before any screen opens, and Events is stopped in a finally
 * block so a failing assertion does not leave it listening.
 */
package com.ralrarix.motorfans.ride;

import static com.ralrarix.motorfans.publish.PublishSteps.asked;
import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static com.ralrarix.motorfans.publish.PublishSteps.inList;
import static com.ralrarix.motorfans.publish.PublishSteps.lastToast;
import static com.ralrarix.motorfans.publish.PublishSteps.nextPublishService;
import static com.ralrarix.motorfans.publish.PublishSteps.returnResult;
import static com.ralrarix.motorfans.publish.PublishSteps.runService;
import static com.ralrarix.motorfans.ride.RideSteps.gpsOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.map.InputTipsActivity;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.map.SelectLocationActivity;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.publish.PublishSteps;
import com.ralrarix.motorfans.publish.PublishSteps.Events;
import com.ralrarix.motorfans.util.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Places for a post (SelectLocationActivity, InputTipsActivity) and riders on the map (MapSearchPeopleActivity). */
public class PlacesTest extends AppTestBase {
    /**
     * Post-detail path. The published id is appended to it.
     */
    private static final String DETAIL = "forum/public/businessEssayController.do?action=22004&id=";

    /** Publishes what the screen sent to PublishService and returns the post as the stand-in shows it. */
    private static JsonObject publish(Events events) throws Exception {
        // The caller must have clicked publish first so that a service start is queued.
        runService(nextPublishService());
        waitUntil("the post to be published", () -> events.result != null);
        // The error message is the assertion text, so a failure shows why the publish failed.
        assertTrue(events.result.getErrMsg(), events.result.isSuccess());
        return get(api.baseUrl(), DETAIL + events.result.getId()).getAsJsonObject("data");
    }

    @Test
    public void momentWithItsPlaceHidden() throws Exception {
        logIn("13800000002");
        gpsOn();
        Events events = new Events();
        try {
            // A bare Activity is enough as the host that starts the publish screen.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            QuickPublishActivity.newMotionPublish(host);
            QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
            // The location row asks SelectLocationActivity for a result.
            quick.findViewById(R.id.view_location).performClick();
            idle();
            Intent asked = asked(quick, SelectLocationActivity.class).intent;
            SelectLocationActivity places = Robolectric.buildActivity(SelectLocationActivity.class, asked).setup().get();
            assertEquals("选择位置", ((TextView) places.findViewById(R.id.id_title)).getText().toString());
            // Picks the no-address row, then btn_reset sets the result code checked next.
            places.findViewById(R.id.linear_noadress).performClick();
            places.findViewById(R.id.btn_reset).performClick();
            assertEquals(SelectLocationActivity.RESULT_CODE_INPUTTIPS, shadowOf(places).getResultCode());
            returnResult(quick, asked, places);
            // The moment now shows its place as hidden.
            assertEquals("不显示位置", ((TextView) quick.findViewById(R.id.tv_location)).getText().toString());

            ((EditText) quick.findViewById(R.id.et_content)).setText("不告诉你在哪");
            quick.findViewById(R.id.tv_publish).performClick();
            JsonObject post = publish(events);
            // Both the place name and the latitude are stored empty.
            assertEquals("a hidden place is not sent", "", post.get("location").getAsString());
            assertEquals("", post.get("latitude").getAsString());
        } finally {
            events.stop();
        }
    }

    @Test
    public void articlePlaceFoundBySearch() throws Exception {
        logIn("13800000003");
        gpsOn();
        Events events = new Events();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RichPublishActivity.newArticlePublish(host, "");
            RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
            PublishSteps.writeTitle(rich, "西湖边的早晨");
            PublishSteps.addText(rich, "六点出发。");
            // inList finds tv_location inside the editor's list.
            inList(rich.findViewById(R.id.recycler), R.id.tv_location).performClick();
            idle();
            Intent askedPlace = asked(rich, SelectLocationActivity.class).intent;
            SelectLocationActivity places = Robolectric.buildActivity(SelectLocationActivity.class, askedPlace).setup().get();
            // The search header opens InputTipsActivity for a result.
            places.findViewById(R.id.head_search).performClick();
            Intent askedTip = asked(places, InputTipsActivity.class).intent;
            InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class, askedTip).setup().get();
            ((EditText) tips.findViewById(R.id.et_search)).setText("西湖");
            // AMap's input-tips server can't be reached here; its answer is handed to the listener
            Tip lake = new Tip();
            lake.setName("西湖风景名胜区");
            lake.setDistrict("浙江省杭州市西湖区");
            lake.setAddress("龙井路1号");
            lake.setPostion(new LatLonPoint(30.2425, 120.1505));
            // The tip list is handed to the screen's listener as its search answer, and the list
            // view then shows it.
            tips.onGetInputtips(Collections.singletonList(lake), 1000);
            ListView list = tips.findViewById(R.id.list_tips);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("西湖风景名胜区", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
            // Choosing the tip sets the tips screen's result.
            list.performItemClick(null, 0, 0);
            // The tip passes through two results: from tips to places, which then finishes, and
            // from places to the editor.
            returnResult(places, askedTip, tips);
            assertTrue("the place screen passes the tip on", places.isFinishing());
            returnResult(rich, askedPlace, places);
            idle();

            rich.findViewById(R.id.tv_publish).performClick();
            idle();
            JsonObject post = publish(events);
            assertEquals("西湖风景名胜区", post.get("location").getAsString());
            // The tip's coordinates are stored as sent: 30.2425 and 120.1505.
            assertEquals("30.2425", post.get("latitude").getAsString());
            assertEquals("120.1505", post.get("longitude").getAsString());
        } finally {
            events.stop();
        }
    }

    @Test
    public void ridersNearbyAndSayingHello() throws Exception {
        logIn("13800000001");
        gpsOn();
        // The expected riders are fetched around the cached user location.
        LatLng me = LocationManager.getCacheUserLocation();
        JsonArray riders = get(api.baseUrl(), "uic/location/nearby/list?uid=1&page=1&rows=20&lat=" + me.latitude + "&lon=" + me.longitude)
                .getAsJsonObject("data").getAsJsonArray("list");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapSearchPeopleActivity.newInstance(host, new LatLng(30.25, 120.12));
        MapSearchPeopleActivity map = Robolectric.buildActivity(MapSearchPeopleActivity.class, nextStarted()).setup().get();
        RecyclerView list = map.findViewById(R.id.recycler);
        String first = riders.get(0).getAsJsonObject().get("username").getAsString();
        // Rows fill in after the request returns, and the first rider's name must appear in the
        // first row.
        waitUntil("the riders nearby", () -> list.getChildCount() > 0 && String.join(" ", texts(list.getChildAt(0))).contains(first));

        TextView hello = list.getChildAt(0).findViewById(R.id.tv_hello);
        assertEquals("打招呼", hello.getText().toString());
        // A greeting changes the label to the sent text and shows the success toast.
        list.getChildAt(0).findViewById(R.id.layout_hello_click).performClick();
        idle();
        assertEquals("已发送", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hello)).getText().toString());
        assertEquals("打招呼成功", lastToast());

        // Tapping the row itself opens the rider's profile.
        list.getChildAt(0).performClick();
        Intent profile = nextStarted();
        assertEquals(UserBio2Activity.class.getName(), profile.getComponent().getClassName());
    }
}
