package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J32: what one collected, by kind of post, and taking a post out of the collection. */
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
    private static void collect(int id, String type, String shows) {
        DetailActivity2.newInstance(Robolectric.buildActivity(Activity.class).setup().get(), id, type);
        star(started(DetailActivity2.class), shows, "收藏成功");
    }

    private static CollectionsPageActivity collections(int tab, String shows) {
        CollectionsPageActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        CollectionsPageActivity c = started(CollectionsPageActivity.class);
        ((ViewPager) c.findViewById(R.id.mine_collection_view_pager)).setCurrentItem(tab);
        waitText(c, shows);
        return c;
    }

    @Test
    public void collectedPostsAreListedByKindAndTakenOut() {
        newUser();
        collect(4, "essay_detail", ESSAY);
        collect(2, "moment_detail", MOMENT);
        collections(0, MOMENT);
        CollectionsPageActivity c = collections(1, ESSAY);
        // a post that is still there shows its counts, not the delete of a post gone; its page takes it out
        View row = withText(c.getWindow().getDecorView(), ESSAY);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        String shown = String.join("|", texts(row));
        assertTrue(shown, shown.contains(" 浏览 · ") && shown.contains(" 赞 · ") && withText(row, "删除") == null);
        row.performClick();
        star(started(DetailActivity2.class), ESSAY, "取消收藏成功");
        assertNull(withText(collections(1, "暂无数据").getWindow().getDecorView(), ESSAY));
        collections(0, MOMENT);
    }
}
