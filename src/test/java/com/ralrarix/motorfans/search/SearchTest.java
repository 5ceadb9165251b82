package com.ralrarix.motorfans.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.detail.Screens;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.search.main.HomeSearchActivity;
import com.ralrarix.motorfans.search.main.ISearchFrom;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The search page (history, hot words) and the results in seven tabs. */
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest extends Screens {

    static void search(Activity a, String word) {
        EditText box = a.findViewById(R.id.id_et_search);
        // the user taps into the box (Robolectric keeps the activity's focus apart from the views')
        box.requestFocus();
        org.robolectric.Shadows.shadowOf(a).setCurrentFocus(box);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static String shown(View v) {
        return String.join("\n", texts(v));
    }

    /** The page of the tab shown. */
    static View page(SearchMainActivity s) {
        ViewPager pager = s.findViewById(R.id.view_pager);
        return ((SearchPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void searchFromTheHomeSearchPage() {
        HomeSearchActivity.actionStart(host(), ISearchFrom.FROM_HOME);
        HomeSearchActivity home = started(HomeSearchActivity.class);
        waitText(home, "热门搜索");

        // a hot word searches it: every kind at once, three at most of each
        tap(home, "摩旅");
        SearchMainActivity s = started(SearchMainActivity.class);
        assertEquals("摩旅", ((TextView) s.findViewById(R.id.id_et_search)).getText().toString());
        waitUntil("all kinds", () -> shown(page(s)).contains("318 国道十五天摩旅全记录"));
        assertTrue(shown(page(s)).contains("摩旅阿杰"));

        // one kind in its tab, from the box
        tap(s, "用户");
        search(s, "骑");
        waitUntil("users", () -> shown(page(s)).contains("山路骑士") && shown(page(s)).contains("小雨骑行"));
        assertFalse(shown(page(s)).contains("老王改装"));
        tap(page(s), "山路骑士");
        assertEquals(UserBio2Activity.class.getName(), nextStarted().getComponent().getClassName());

        // nothing found
        tap(s, "商家");
        waitUntil("shops", () -> shown(page(s)).contains("杭州铁骑摩托城"));
        search(s, "不存在的词");
        waitUntil("nothing found", () -> shown(page(s)).contains("没有找到相关内容"));

        // the words searched are remembered, newest first
        s.finish();
        home.finish();
        HomeSearchActivity.actionStart(host(), ISearchFrom.FROM_HOME);
        HomeSearchActivity again = started(HomeSearchActivity.class);
        String all = allText(again);
        assertTrue(all, all.indexOf("不存在的词") < all.indexOf("骑") && all.indexOf("骑") < all.indexOf("摩旅"));
    }

    @Test
    public void historyFoldsAndClears() {
        HomeSearchActivity.actionStart(host(), ISearchFrom.FROM_HOME);
        HomeSearchActivity first = started(HomeSearchActivity.class);
        if (withText(first, "清空历史记录") != null) tap(first, "清空历史记录");
        for (String w : new String[]{"一", "二", "三", "四"}) {
            search(first, w);
            nextStarted();
            // each word is written on a thread of its own: the next waits for it, as a user's typing would
            waitUntil("the word kept", () -> com.ralrarix.motorfans.dbcache.CacheManager.getInstance()
                    .getSearchListByFlag(ISearchFrom.FROM_HOME).stream().anyMatch(e -> w.equals(e.getName())));
        }
        first.finish();
        HomeSearchActivity.actionStart(host(), ISearchFrom.FROM_HOME);
        HomeSearchActivity home = started(HomeSearchActivity.class);
        // the list is laid out on a frame after the launch
        waitText(home, "全部搜索记录");
        String all = allText(home);
        // three shown, the oldest folded away
        assertTrue(all, all.contains("四") && all.contains("二") && !all.contains("一"));
        tap(home, "全部搜索记录");
        assertTrue(allText(home).contains("一"));
        assertPicturesShow(home.getWindow().getDecorView());
        // one word deleted, then all
        View row = withText(home, "三");
        ((View) row.getParent()).findViewById(R.id.id_del).performClick();
        idle();
        assertNull(withText(home, "三"));
        tap(home, "清空历史记录");
        assertNull(withText(home, "四"));
    }

    @Test
    public void openedWithoutAWordThenSearched() {
        SearchMainActivity.actionStart(host(), null, ISearchFrom.FROM_HOME);
        SearchMainActivity s = started(SearchMainActivity.class);
        search(s, "摩旅");
        waitUntil("all kinds", () -> shown(page(s)).contains("318 国道十五天摩旅全记录"));
    }

    @Test
    public void noNetworkThenRetry() throws Exception {
        SearchMainActivity[] s = new SearchMainActivity[1];
        offline(() -> {
            SearchMainActivity.actionStart(host(), "踏板", ISearchFrom.FROM_HOME);
            s[0] = started(SearchMainActivity.class);
            waitUntil("error", () -> shown(page(s[0])).contains("网络错误，请重试"));
        });
        ((View) withText(page(s[0]), "网络错误，请重试").getParent()).performClick();
        waitUntil("results", () -> shown(page(s[0])).contains("雨天通勤，踏板的防水做得不错。"));
    }
}
