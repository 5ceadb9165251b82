/*
 * Opens PublishRecordsActivity for a uid and an optional record kind, then checks which records
 * load and whether the drafts entry is offered. A null kind opens the default tab. A logged-in
 * rider's own uid shows the drafts bar, while another uid hides it. A brand-new user's page shows
 * the empty-data text.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.modules.mine.record.PublishRecordsActivity;
import com.ralrarix.motorfans.modules.mine.record.RecordType;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What a rider published, by kind, with the drafts on one's own page only. */
public class PublishRecordsTest extends AccountTestBase {

    /**
     * Launches from a throwaway host and returns the started activity without waiting for data;
     * callers wait for texts themselves.
     */
    private static PublishRecordsActivity records(int uid, String type) {
        PublishRecordsActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), uid, type);
        return started(PublishRecordsActivity.class);
    }

    @Test
    public void ownRecordsByKindWithTheDrafts() {
        logIn("13800000001");
        PublishRecordsActivity r = records(1, null);
        waitText(r, "周六早上西湖边集合，一起骑去千岛湖！");
        waitText(r, "今天的盘山公路，风很舒服。");
        View drafts = r.findViewById(R.id.fg_post_collection_bar_draft);
        // Uid 1 is the logged-in rider's own page here, which is why the drafts bar shows.
        assertEquals(View.VISIBLE, drafts.getVisibility());
        drafts.performClick();
        assertEquals(DraftActivity.class.getName(), nextStarted().getComponent().getClassName());

        // opened on the answers
        PublishRecordsActivity answers = records(1, RecordType.TYPE_OPINION);
        // Opening with TYPE_OPINION selects pager index 3, the fourth tab.
        assertEquals(3, ((ViewPager) answers.findViewById(R.id.fg_post_collection_view_pager)).getCurrentItem());
        waitText(answers, "预算内可以看看铁骑 T150，油耗低，ABS 也有。");
    }

    @Test
    public void anotherRidersRecordsHaveNoDrafts() {
        logIn("13800000001");
        PublishRecordsActivity r = records(3, null);
        waitText(r, "新换的排气，声音浑厚了很多。");
        // GONE and not INVISIBLE, so the bar takes no space on another rider's page.
        assertEquals(View.GONE, r.findViewById(R.id.fg_post_collection_bar_draft).getVisibility());
    }

    @Test
    public void aNewRiderHasNothingYet() {
        newUser();
        // The uid comes from the session just created, so the page is surely empty.
        waitText(records(com.ralrarix.motorfans.modules.account.IUserInfoHolder.userInfo.getUid(), null), "暂无数据");
    }
}
