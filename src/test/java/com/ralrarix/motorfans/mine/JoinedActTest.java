/*
 * Tests the list of activities a rider has joined. An account with joined activities sees rows
 * whose first one is in progress, has a full-width poster and opens a web page. A new rider sees
 * only the empty-list text.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.modules.mine.activities.JoinedActActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The activities one joined, each leading to its page; none for a new rider. */
public class JoinedActTest extends AccountTestBase {

    /**
     * Starts the screen from a throwaway host activity and returns the instance that start
     * launched.
     */
    private static JoinedActActivity joined() {
        JoinedActActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        return started(JoinedActActivity.class);
    }

    @Test
    public void joinedActivitiesLeadToTheirPages() {
        logIn("13800000001");
        JoinedActActivity j = joined();
        waitText(j, "进行中");
        RecyclerView list = j.findViewById(R.id.act_rv);
        // Position 0 has already been laid out, since the list is on screen once its state text
        // shows.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("进行中", ((android.widget.TextView) first.itemView.findViewById(R.id.activity_item_tv_state)).getText().toString());
        // the poster spans the row
        assertEquals(list.getWidth(), first.itemView.findViewById(R.id.activity_item_img_poster).getWidth());
        first.itemView.performClick();
        idle();
        // The row tap starts a WebActivity for the activity's page, and nextStarted picks up that
        // intent.
        android.content.Intent page = nextStarted();
        assertNotNull("the activity's page", page);
        assertEquals(com.ralrarix.motorfans.home.WebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void aNewRiderHasJoinedNothing() {
        newUser();
        JoinedActActivity j = joined();
        waitText(j, "暂无数据");
        // The empty text alone is not enough, so the check also requires that no row shows an
        // in-progress state.
        assertEquals(null, withText(j.getWindow().getDecorView(), "进行中"));
    }
}
