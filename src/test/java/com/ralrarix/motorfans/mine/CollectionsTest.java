package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsPageActivity;
import com.ralrarix.motorfans.publish.PublishSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What one collected, by kind of post, and taking a post out of the collection. */
public class CollectionsTest extends AccountTestBase {

    private static final String ESSAY = "318 国道十五天摩旅全记录", MOMENT = "今天的盘山公路，风很舒服。";

    /** Taps the star of a post's detail page once it shows the post. */
    private static void star(DetailActivity2 d, String shows, String toast) {
        waitText(d, shows);
        // the toast of the last collect is not this one's
        org.robolectric.shadows.ShadowToast.reset();
        d.findViewById(R.id.layout_bottom_bar).findViewById(R.id.tv_star).performClick();
        waitToast(toast);
    }

    /** Collects a post with the star of its detail page. */
    private static DetailActivity2 collect(int id, String type, String shows) {
        DetailActivity2.newInstance(Robolectric.buildActivity(Activity.class).setup().get(), id, type);
        DetailActivity2 d = started(DetailActivity2.class);
        star(d, shows, "收藏成功");
        return d;
    }

    private static CollectionsPageActivity collections(int tab, String shows) {
        CollectionsPageActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        CollectionsPageActivity c = started(CollectionsPageActivity.class);
        ((ViewPager) c.findViewById(R.id.mine_collection_view_pager)).setCurrentItem(tab);
        waitText(c, shows);
        return c;
    }

    /** The list row that shows this text. */
    /** A new rider publishes a moment, collects it, then deletes it as its author; gives its text. */
    private static String collectedThenDeletedByItsAuthor(String prefix) {
        newUser();
        String text = prefix + System.nanoTime();
        PublishSteps.Events events = new PublishSteps.Events();
        QuickPublishActivity.newMotionPublish(host());
        QuickPublishActivity quick = Robolectric.buildActivity(QuickPublishActivity.class, nextStarted()).setup().get();
        ((EditText) quick.findViewById(R.id.et_content)).setText(text);
        quick.findViewById(R.id.tv_publish).performClick();
        PublishSteps.runService(PublishSteps.nextPublishService());
        waitUntil("the moment to be published", () -> events.result != null);
        events.stop();
        DetailActivity2 d = collect(Integer.parseInt(events.result.getId()), "moment_detail", text);

        // the author deletes it from its page's more menu (a tap right after the star's is taken as the same)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        d.findViewById(R.id.layout_bottom_bar).findViewById(R.id.tv_share).performClick();
        idle();
        AppTestBase.tap(dialog(), "删除");
        AppTestBase.tap(dialog(), "删除");
        waitToast("删除成功！");
        return text;
    }

    private static View row(CollectionsPageActivity c, String text) {
        View row = withText(c.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void collectedPostsAreListedByKindAndTakenOut() {
        newUser();
        collect(4, "essay_detail", ESSAY);
        collect(2, "moment_detail", MOMENT);
        collections(0, MOMENT);
        CollectionsPageActivity c = collections(1, ESSAY);
        // a post that is still there shows its counts, not the delete of a post gone; its page takes it out
        View row = row(c, ESSAY);
        String shown = String.join("|", texts(row));
        assertTrue(shown, shown.contains(" 浏览 · ") && shown.contains(" 赞 · ") && withText(row, "删除") == null);
        row.performClick();
        star(started(DetailActivity2.class), ESSAY, "取消收藏成功");
        assertNull(withText(collections(1, "暂无数据").getWindow().getDecorView(), ESSAY));
        collections(0, MOMENT);
    }

    @Test
    public void aPostItsAuthorDeletedShowsAsDeletedUntilTakenOut() {
        String text = collectedThenDeletedByItsAuthor("删掉之前收藏的 ");

        // the collection still shows it, drawn as deleted: no counts, its 删除 takes it out for good
        View row = row(collections(0, text), text);
        String shown = String.join("|", texts(row));
        assertTrue(shown, !shown.contains(" 浏览 · ") && withText(row, "删除").isShown());
        withText(row, "删除").performClick();
        waitUntil("the row taken out", () -> !row.isAttachedToWindow());
        collections(0, "暂无数据");
    }

    @Test
    public void aTakeOutThatFailsLeavesNoLoadingDialog() throws Exception {
        String text = collectedThenDeletedByItsAuthor("删除失败再删 ");

        // taken out while offline: the request fails, the loading dialog goes, a second try takes it out
        View row = row(collections(0, text), text);
        offline(() -> {
            withText(row, "删除").performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitUntil("the loading dialog gone", () -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertTrue(row.isAttachedToWindow());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        withText(row, "删除").performClick();
        waitUntil("the row taken out", () -> !row.isAttachedToWindow());
    }
}
