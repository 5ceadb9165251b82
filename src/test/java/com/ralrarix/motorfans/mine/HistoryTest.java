package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.mine.guest.GuestHistoryActivity;
import com.ralrarix.motorfans.modules.mine.history.MyViewHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The browsing history (kept on leaving a post) with its select-and-delete mode; a profile's visitors. */
public class HistoryTest extends AccountTestBase {

    /** Reads a post the way the app opens it, and leaves it: the visit is kept. */
    private static void read(int id, String type, String shows) {
        DetailActivity2.newInstance(Robolectric.buildActivity(android.app.Activity.class).setup().get(), id, type);
        ActivityController<DetailActivity2> c = Robolectric.buildActivity(DetailActivity2.class, nextStarted()).setup();
        waitUntil("post " + id, () -> allText(c.get()).contains(shows));
        c.pause().stop().destroy();
    }

    private static final String A = "318 国道十五天摩旅全记录", B = "云鹰 YR500 静态体验：双缸中量级新选择";

    /** Which of the two posts the history lists. */
    private static List<String> rows(MyViewHistoryActivity h) {
        List<String> out = new java.util.ArrayList<>();
        for (String t : new String[]{A, B}) if (row(h, t) != null) out.add(t);
        return out;
    }

    /** The list row holding this view. */
    private static View holderOf(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View row(MyViewHistoryActivity h, String title) {
        return withText(h.findViewById(R.id.history_view_pager), title);
    }

    @Test
    public void browsedPostsAreSelectedAndDeleted() {
        newUser();
        read(4, "essay_detail", A);
        read(7, "essay_detail", B);
        // the animation library keeps its running animations in statics: drop those of earlier tests' screens
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        MyViewHistoryActivity h = launch(MyViewHistoryActivity.class);
        ((android.support.v4.view.ViewPager) h.findViewById(R.id.history_view_pager)).setCurrentItem(2);
        waitUntil("both posts", () -> rows(h).size() == 2);
        // a page or tab change slides the select bar out (hidden on its animation's end): let them end
        View bottom = h.findViewById(R.id.view_history_bar_bottom);
        waitUntil("the slide-outs to end", () -> com.nineoldandroids.animation.ValueAnimator.getCurrentAnimationsCount() == 0
                && bottom.getVisibility() == View.GONE);
        View delete = h.findViewById(R.id.tv_delete);

        tap(h, "管理");
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertFalse("nothing selected yet", delete.isEnabled());
        holderOf(row(h, A)).performClick();
        idle();
        assertTrue(delete.isEnabled());
        delete.performClick();
        waitUntil("one post left", () -> rows(h).equals(java.util.Collections.singletonList(B)));

        // back leaves the select mode, not the screen
        tap(h, "完成");
        tap(h, "管理");
        h.onBackPressed();
        idle();
        assertFalse(h.isFinishing());
        assertTrue(withText(h.getWindow().getDecorView(), "管理") != null);

        // delete all, after asking
        h.findViewById(R.id.tv_all_read).performClick();
        waitDialog("是否将所有浏览记录删除?");
        tap(dialog(), "全部删除");
        waitUntil("empty", () -> rows(h).isEmpty());
        // an empty list has nothing to manage (the bar slid out on back; its animation ends first)
        waitUntil("the select bar gone", () -> bottom.getVisibility() == View.GONE);
        TextView manage = h.findViewById(R.id.bar4_tv_right);
        if (manage.getVisibility() == View.VISIBLE) {
            manage.performClick();
            idle();
            assertEquals("管理", manage.getText().toString());
            settle();
            assertEquals(View.GONE, bottom.getVisibility());
        }
    }
}
