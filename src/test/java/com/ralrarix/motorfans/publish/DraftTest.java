/*
 * Covers the draft store behind DraftUtil and the list in DraftActivity. Drafts are saved by
 * leaving an editor and choosing "保存并退出", and a moment whose publish fails is also kept. Tapping a
 * row opens a dialog whose buttons either reopen the draft in its editor or send it through
 * PublishService. Counts are taken from DraftUtil before and after each step, and each test logs
 * in as its own number, so leftovers from other tests cannot shift them. Events follows the
 * publish results and is unregistered in each finally.
 */
package com.ralrarix.motorfans.publish;

import static com.ralrarix.motorfans.publish.PublishSteps.addText;
import static com.ralrarix.motorfans.publish.PublishSteps.writeTitle;
import static com.ralrarix.motorfans.publish.PublishSteps.lastDialog;
import static com.ralrarix.motorfans.publish.PublishSteps.nextPublishService;
import static com.ralrarix.motorfans.publish.PublishSteps.runService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.draft.DraftActivity;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.publish.PublishSteps.Events;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drafts saved from the editors, listed in DraftActivity, reopened, sent and deleted. */
public class DraftTest extends AppTestBase {

    /**
     * Returns the list and passes the activity back through `screen`; idle lets the list load
     * first.
     */
    private static ListView openDrafts(Activity host, Activity[] screen) {
        DraftActivity.startActivity(host);
        screen[0] = Robolectric.buildActivity(DraftActivity.class, nextStarted()).setup().get();
        idle();
        return screen[0].findViewById(R.id.lv_draft);
    }

    /** The texts of the list's first row (the newest draft). */
    private static String firstRow(ListView list) {
        // The row is built through the adapter and not taken from the list's children, so no
        // layout pass is needed; the result reads "title|content".
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_content)).getText();
    }

    private static View dialogView() {
        // Null if no dialog was shown, which makes the next call throw.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    @Test
    public void articleDraftSavedReopenedAndDeleted() {
        logIn("13800000003");
        // The baseline count; later checks are relative to it.
        int drafts = DraftUtil.getDraftCounts();
        Activity host = host();
        RichPublishActivity.newArticlePublish(host, "");
        RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
        writeTitle(rich, "没写完的游记");
        addText(rich, "第一天到了安吉。");
        // Leaving an edited article asks whether to keep it instead of closing silently.
        rich.onBackPressed();
        assertTrue(lastDialog(), lastDialog().contains("确定不发布你的精彩内容吗？"));
        tap(dialogView(), "保存并退出");
        assertTrue(rich.isFinishing());
        // Saving adds exactly one draft.
        assertEquals(drafts + 1, DraftUtil.getDraftCounts());

        Activity[] screen = new Activity[1];
        ListView list = openDrafts(host, screen);
        // Index 0 is the draft just saved, since the newest comes first.
        assertEquals("没写完的游记|第一天到了安吉。", firstRow(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // In the row's dialog, btn_report reopens the draft in its editor.
        dialogView().findViewById(R.id.btn_report).performClick();
        Intent reopened = nextStarted();
        assertEquals(RichPublishActivity.class.getName(), reopened.getComponent().getClassName());
        // Extra "i" carries the draft's id, matched against the adapter's first item.
        assertEquals(((DraftEntity) list.getAdapter().getItem(0)).getId(), reopened.getStringExtra("i"));
        RichPublishActivity again = Robolectric.buildActivity(RichPublishActivity.class, reopened).setup().get();
        assertTrue(allText(again), allText(again).contains("没写完的游记"));

        // A long press with a null view is enough for the listener, which only uses the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(lastDialog(), lastDialog().contains("确定删除这篇文章草稿吗？"));
        tap(dialogView(), "删除");
        // The store and the open list must both shrink back to the baseline.
        assertEquals(drafts, DraftUtil.getDraftCounts());
        assertEquals(drafts, list.getAdapter().getCount());
    }

    @Test
    public void failedMomentWaitsInDraftsAndIsSentFromThere() {
        logIn("13800000004");
        Activity host = host();
        QuickPublishActivity.newMotionPublish(host);
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        ((EditText) quick.findViewById(R.id.et_content)).setText("断网时写的动态");
        quick.findViewById(R.id.tv_publish).performClick();
        Events events = new Events();
        try {
            // An expired token makes the service's request fail, so the moment is kept as a draft.
            MotorHttpClient.changeToken("expired-session");
            runService(nextPublishService());
            waitUntil("the publish to fail", () -> events.result != null);
            assertFalse(events.result.isSuccess());
            // Logs in again so the draft screen and the later send use a valid session.
            logIn("13800000004");
            // Counted after the failure, so this count includes the failed moment.
            int drafts = DraftUtil.getDraftCounts();

            Activity[] screen = new Activity[1];
            ListView list = openDrafts(host, screen);
            // A moment has no title, so the row reads as an empty title, then the pipe, then the
            // text.
            assertEquals("|断网时写的动态", firstRow(list));
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // btn_report reopens the moment in QuickPublishActivity with its text filled in.
            dialogView().findViewById(R.id.btn_report).performClick();
            QuickPublishActivity reopened = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
            assertEquals("断网时写的动态", ((EditText) reopened.findViewById(R.id.et_content)).getText().toString());

            // Cleared so the next wait sees only the resend's result.
            events.result = null;
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // btn_edit sends the draft straight away instead of opening it.
            dialogView().findViewById(R.id.btn_edit).performClick();
            runService(nextPublishService());
            waitUntil("the draft to be published", () -> events.result != null);
            assertTrue(events.result.getErrMsg(), events.result.isSuccess());
            // Both the open list and the store lose the sent draft.
            assertEquals("sent drafts leave the list", drafts - 1, list.getAdapter().getCount());
            assertEquals(drafts - 1, DraftUtil.getDraftCounts());
        } finally {
            events.stop();
        }
    }

    @Test
    public void draftSavedWhileTheEmptyListIsOpenShowsInIt() {
        logIn("13800000005");
        // A user with no drafts, so the empty view must show.
        assertEquals(0, DraftUtil.getDraftCounts());
        Activity host = host();
        Activity[] screen = new Activity[1];
        ListView list = openDrafts(host, screen);
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.id_empty).getVisibility());

        RichPublishActivity.newArticlePublish(host, "");
        RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
        writeTitle(rich, "周末的路线");
        addText(rich, "先到莫干山。");
        rich.onBackPressed();
        tap(dialogView(), "保存并退出");
        // The open list refreshes on the main looper after the save.
        idle();
        // The list opened before the save must show the new draft without being reopened.
        assertEquals("周末的路线|先到莫干山。", firstRow(list));
        // The empty view hides once the list has a row.
        assertEquals(View.GONE, screen[0].findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void deletingAPostKeepsTheDraftsOfOtherPosts() {
        logIn("13800000006");
        int drafts = DraftUtil.getDraftCounts();
        Activity host = host();
        RichPublishActivity.newArticlePublish(host, "");
        RichPublishActivity rich = Robolectric.buildActivity(RichPublishActivity.class, nextStarted()).setup().get();
        writeTitle(rich, "新车提车记");
        addText(rich, "今天去店里提车。");
        rich.onBackPressed();
        tap(dialogView(), "保存并退出");
        assertEquals(drafts + 1, DraftUtil.getDraftCounts());

        // what the detail screen's 删除 does for the rider's article 1: a new article's draft is not its draft
        DraftUtil.deleteDraft("essay_detail", "1");
        // The count is unchanged because the new article's draft belongs to no published post.
        assertEquals(drafts + 1, DraftUtil.getDraftCounts());
    }
}
