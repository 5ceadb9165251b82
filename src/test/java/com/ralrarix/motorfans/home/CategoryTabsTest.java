package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskDbDataSource;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.modules.home.HomeTagFragmentAdapter;
import com.ralrarix.motorfans.modules.home.tag.HomeTagListFragment;
import com.ralrarix.motorfans.modules.home.tag.sub.SubHomeTagListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A label's page from a feed post's label; a category tab's list (its posts, the end of the
 * list, an empty category, a failed request) and its sub tabs.
 */
public class CategoryTabsTest extends HomeSteps {

    static final String TRIP = "318 国道十五天摩旅全记录";

    @Before
    public void nothingKept() {
        // a first start: no feed or category page kept by an earlier test
        com.ralrarix.motorfans.data.httpcache.TaskDbDataSource.getInstance().clearAllTask();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void labelPageFromAFeedPost() {
        MTMainActivity main = launchMain();
        RecyclerView rv = list(RecommendFeedTest.recommend(main), R.id.recyclerView);
        // a post's row shows its label; a tap opens the label's page
        VideosTest.feedRow(rv, TRIP);
        tapRow(rv, "摩旅");
        KiddingLabelActivity label = launch(KiddingLabelActivity.class, nextStarted());
        // the tabs' pages load by their own requests
        waitUntil("the label's posts, circles and vehicles", () -> allText(label).contains(TRIP)
                && allText(label).contains("摩旅日记") && allText(label).contains("铁骑 ADV400"));
        String shown = allText(label);
        assertPicturesShow(label.getWindow().getDecorView());
        assertTrue(shown, shown.contains("冲上了理塘，海拔 4000 米。") && !shown.contains("风驰 R250 长测：一台适合入门的双缸跑车"));
        // its other tabs: circles and vehicles
        assertTrue(shown, shown.contains("文章\n圈子\n车辆") && shown.contains("摩旅日记") && shown.contains("铁骑 ADV400"));
        // favouring a label asks a guest to log in first
        tap(label.getWindow().getDecorView(), "收藏");
        waitUntil("the log-in screen", () -> LoginActivity.class.getName().equals(startedName()));
    }

    /** A category's page as the home tabs make it (HomeTagFragmentAdapter: page i + 1 is category i), in a fragment screen. */
    static Intent category(String name) {
        List<CategoryEntity> all = HomeApi.Factory.getInstance().httpGetHomeLabelList().blockingFirst().value;
        int i = 0;
        while (!all.get(i).tagname.equals(name)) i++;
        Fragment page = new HomeTagFragmentAdapter(null, all).getItem(i + HomeTagFragmentAdapter.NORMAL_COUNT);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class);
        in.putExtra("ARGS_FRAGMENT", page.getClass());
        in.putExtra("ARGS_BUNDLE", page.getArguments());
        return in;
    }

    static HomeTagListFragment open(Intent category) {
        return (HomeTagListFragment) launch(FragmentContainerActivity.class, category).currentFragment;
    }

    @Test
    public void categoryListsItsPostsToTheEndAndOpensSubTabs() {
        HomeTagListFragment f = open(category("摩旅"));
        RecyclerView rv = list(f, R.id.recyclerView);
        String rows = waitForRow(rv, TRIP);
        assertTrue(rows, rows.contains("ADV400 跑长途，后备箱装哪种好？") && !rows.contains("今天的盘山公路，风很舒服。"));
        // the next page (after the last post shown) is empty: the list ends there
        scrollToEnd(rv);
        waitForRow(rv, "没有更多了");
        // the category's types head the list; a type opens its own tabs there
        tapRow(rv, "游记");
        SubHomeTagListActivity sub = launch(SubHomeTagListActivity.class, nextStarted());
        assertTrue(allText(sub).contains("全部\n游记"));
        // the type's tab lists the category's posts of its kind (articles): not its question or moment
        ViewPager pager = sub.findViewById(R.id.view_pager);
        String trips = waitForRow(list(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()), R.id.recyclerView), TRIP);
        assertFalse(trips, trips.contains("ADV400 跑长途，后备箱装哪种好？") || trips.contains("冲上了理塘"));
    }

    @Test
    public void unreadableKeptListStillLoadsTheCategory() {
        // the list kept from an earlier visit is not a list of posts: the page asks the server all the same
        for (CategoryEntity c : HomeApi.Factory.getInstance().httpGetHomeLabelList().blockingFirst().value) {
            if (c.tagname.equals("摩旅")) {
                TaskDbDataSource.getInstance().saveTask(new Task("cach_home_tag_task" + c.relatedid, 1, "{}"));
            }
        }
        waitForRow(list(open(category("摩旅")), R.id.recyclerView), TRIP);
    }

    @Test
    public void emptyAndFailedCategory() throws Exception {
        HomeTagListFragment empty = open(category("赛道"));
        waitUntil("the empty view", () -> allText(empty.getActivity()).contains("暂无数据"));

        final HomeTagListFragment[] f = new HomeTagListFragment[1];
        Intent articles = category("文章");
        apiSilent(() -> {
            f[0] = open(articles);
            // the page reads its cache, then asks the server, which does not answer
            settle();
        });
        waitUntil("the error view", () -> allText(f[0].getActivity()).contains("网络错误，请重试"));
        // a tap on it tries again
        tap(f[0].getView(), "网络错误，请重试");
        waitForRow(list(f[0], R.id.recyclerView), "风驰 R250 长测：一台适合入门的双缸跑车");
    }
}
