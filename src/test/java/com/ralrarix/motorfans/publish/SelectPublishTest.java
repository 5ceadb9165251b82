/*
 * Checks the screen where a rider chooses what to publish. With a logged-in user it must show the
 * rider's total distance and the week's top three distances, matching what the same API endpoints
 * return. Each entry opens the screen it stands for, or the login screen when no user is set.
 * Started intents are read back in order with nextStarted and checked by component class and by
 * the PublishParams type under extra "d".
 */
package com.ralrarix.motorfans.publish;

import static com.ralrarix.motorfans.publish.PublishSteps.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.ride.rank.RideRankingPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The chooser of what to publish, with the rider's total and the week's top three. */
public class SelectPublishTest extends AppTestBase {

    /**
     * Reads a TextView by id so that assertions compare plain strings.
     */
    private static String text(SelectPublishActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void chooserFromTheMainScreenShowsTheRideTotalAndTheWeekRank() throws Exception {
        logIn("13800000001");
        // Expected values are fetched from the API first, so the screen is checked against what it
        // loads.
        String total = get(api.baseUrl(), "carport/lbs/trace/user/total/new?autherid=1").getAsJsonObject("data").get("sumDistance").getAsString();
        JsonArray week = get(api.baseUrl(), "carport/lbs/trace/top/list").getAsJsonObject("data").getAsJsonArray("weekList");
        MTMainActivity main = launch(MTMainActivity.class);
        // Discards the main screen's own starts so the next intent is the chooser's.
        while (nextStarted() != null) {
            // the main screen's own starts
        }
        main.findViewById(R.id.fl_fabu).performClick();
        Intent started = nextStarted();
        assertEquals(SelectPublishActivity.class.getName(), started.getComponent().getClassName());
        SelectPublishActivity chooser = Robolectric.buildActivity(SelectPublishActivity.class, started).setup().get();
        // Both panels appear only after their requests return, so the test polls.
        waitUntil("the total and the rank", () -> chooser.findViewById(R.id.layout_rank_avatar).isShown()
                && chooser.findViewById(R.id.layout_riding_data).isShown());

        assertEquals(total, text(chooser, R.id.tv_distance));
        assertEquals("总公里数(km)", text(chooser, R.id.tv_state));
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_no_rank_data).getVisibility());
        // View ids of the first three places, in rank order.
        int[] ranks = {R.id.number_1, R.id.number_2, R.id.number_3};
        for (int i = 0; i < 3; i++) {
            // Each place shows the distance of the week-list entry at the same index.
            assertEquals(week.get(i).getAsJsonObject().get("distance").getAsString(), text(chooser, ranks[i]));
        }
        assertTrue(allText(chooser), allText(chooser).contains("写文章"));
    }

    @Test
    public void eachChoiceNeedsALogIn() {
        // Clearing the user info makes the chooser act as if no one is logged in.
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        SelectPublishActivity chooser = launch(SelectPublishActivity.class);
        // Without a user the total panel stays gone.
        assertEquals("no total without a user", View.GONE, chooser.findViewById(R.id.layout_riding_data).getVisibility());
        chooser.findViewById(R.id.tv_article).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // When the entry sends the rider to login, the chooser stays open.
        assertFalse(chooser.isFinishing());
        chooser.findViewById(R.id.tv_ask).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        chooser.findViewById(R.id.tv_no_rank_data).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Unlike the other entries, the rank entry finishes the chooser even when it sends the
        // rider to login.
        assertTrue("the rank closes the chooser either way", chooser.isFinishing());

        logIn("13800000002");
        chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.tv_article).performClick();
        idle();
        Intent article = nextStarted();
        assertEquals(RichPublishActivity.class.getName(), article.getComponent().getClassName());
        // Each entry passes a PublishParams under extra "d", and its type tells which kind of post
        // is being written.
        assertEquals("essay_detail", ((PublishParams) article.getParcelableExtra("d")).type);
        // Choosing an entry with a user closes the chooser.
        assertTrue(chooser.isFinishing());

        chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.tv_ask).performClick();
        idle();
        Intent ask = nextStarted();
        assertEquals(QuickPublishActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("ask_self", ((PublishParams) ask.getParcelableExtra("d")).type);

        chooser = launch(SelectPublishActivity.class);
        chooser.findViewById(R.id.tv_no_rank_data).performClick();
        idle();
        // With a user, the rank entry opens the ranking pager.
        assertEquals(RideRankingPagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
