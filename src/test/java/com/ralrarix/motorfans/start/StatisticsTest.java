package com.ralrarix.motorfans.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milero.log.entity.EventEntity;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.data.ctr.CtrEntity;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.log.UpdateLogAndCtrService;
import com.ralrarix.motorfans.modules.splash.SplashActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The events the app tracks (event log, buried points, CTR) reach the server, or are kept until they can. */
public class StatisticsTest extends AppTestBase {

    /** The event log's events the server has, as "eventid eventcontent", oldest first. */
    static List<String> logged() {
        List<String> out = new ArrayList<>();
        for (JsonObject e : api.events("log")) {
            for (JsonElement l : e.getAsJsonObject("body").getAsJsonArray("logs")) {
                out.add(l.getAsJsonObject().get("eventid").getAsString() + " " + l.getAsJsonObject().get("eventcontent").getAsString());
            }
        }
        return out;
    }

    /** The buried points the server has, as "event pkg", oldest first. */
    static List<String> points() {
        List<String> out = new ArrayList<>();
        for (JsonObject e : api.events("buried point")) {
            for (JsonElement p : e.getAsJsonArray("body")) {
                JsonObject o = p.getAsJsonObject();
                out.add(o.get("event").getAsString() + " " + (o.has("pkg") ? o.get("pkg").getAsString() : ""));
            }
        }
        return out;
    }

    static String since(List<String> all, int from) {
        return String.join("\n", all.subList(from, all.size()));
    }

    @Test
    public void theStartAndTheTabsAreTracked() {
        int logs = logged().size(), points = points().size();
        launch(SplashActivity.class);
        launch(MTMainActivity.class).findViewById(R.id.tab_text_2).performClick();
        // each event goes in a request of its own; the splash's start point has the channel MyApplication read
        waitUntil("the start and the tab reach the server", () -> since(logged(), logs).contains("P_40069 {\"color\":")
                && since(logged(), logs).contains("S_00000000000025 {\"status\":") && since(logged(), logs).contains("P_10065 {\"color\":")
                && since(points(), points).contains("200000 local") && since(points(), points).contains("501001 local"));
    }

    @Test
    public void eventsThatFailToGoAreSentLaterInBatchesOfTen() throws Exception {
        // events an earlier test kept (LitePal rows stay) would go out with these: none kept yet
        LitePal.deleteAll(EventEntity.class);
        offline(() -> {
            for (int i = 0; i < 12; i++) {
                MotorLogManager.track("A_test_" + i, Pair.create("n", String.valueOf(i)));
            }
            BuriedPointUtil.upData(987654);
            waitUntil("12 events kept", () -> LitePal.count(EventEntity.class) == 12);
            waitUntil("the point kept", () -> String.valueOf(SharePrefrenceUtil.getInstance().read("BURIED_POINT", "")).contains("987654"));
        });

        // back online, the main screen's start uploads them
        launch(MTMainActivity.class);
        int logs = logged().size();
        assertEquals(12, LitePal.count(EventEntity.class));
        StartUpWorkTest.run(UpdateLogAndCtrService.class);
        waitUntil("all sent", () -> LitePal.count(EventEntity.class) == 0 && since(logged(), logs).contains("A_test_11"));
        List<Integer> batches = new ArrayList<>();
        for (JsonObject e : api.events("log")) {
            if (e.get("body").toString().contains("A_test_")) batches.add(e.get("count").getAsInt());
        }
        assertEquals("[10, 2]", batches.toString());

        // the next start sends the kept point
        int points = points().size();
        launch(SplashActivity.class);
        waitUntil("the kept point sent", () -> since(points(), points).contains("987654"));
        assertEquals("", SharePrefrenceUtil.getInstance().read("BURIED_POINT", ""));
    }

    @Test
    public void ctrIsSentAtTwentyOrWhenTheAppGoesAway() {
        CtrMemoryCache.getInstance().reset();
        int logs = logged().size();
        for (int i = 1; i <= 20; i++) {
            CtrMemoryCache.getInstance().put("k" + i, new CtrEntity(String.valueOf(i), "essay", "P_10065", "S_ctr", "帖子" + i));
        }
        waitUntil("twenty sent at once", () -> since(logged(), logs).contains("帖子20"));
        // in one event (other screens' events may come before it)
        assertTrue(since(logged(), logs), logged().subList(logs, logged().size()).stream()
                .anyMatch(e -> e.startsWith("S_ctr {\"ctr\":") && e.contains("帖子5") && e.contains("帖子20")));

        // one more waits until the app goes to the background, which is tracked too
        CtrMemoryCache.getInstance().put("k21", new CtrEntity("21", "essay", "P_10065", "S_ctr", "帖子21"));
        ActivityController<MTMainActivity> main = Robolectric.buildActivity(MTMainActivity.class).setup();
        idle();
        int before = logged().size(), points = points().size();
        assertTrue(!since(logged(), logs).contains("帖子21"));
        main.pause().stop();
        waitUntil("sent on leaving", () -> since(logged(), before).contains("帖子21")
                && since(logged(), before).contains("A_10000000003") && since(points(), points).contains("100102"));
        // coming back is a hot start
        main.start();
        waitUntil("hot start", () -> since(logged(), before).contains("A_10000000002") && since(points(), points).contains("100101"));
    }
}
