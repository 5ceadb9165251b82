package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.api.PublishApi;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.IndexApi;
import com.ralrarix.motorfans.modules.home.recommend.IndexMainFragment;
import com.zenderen.android.http.RetrofitClient;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home recommend feed: the count banner, the mini videos, load more, refresh and failed requests. */
public class RecommendFeedTest extends HomeSteps {

    @Before
    public void loggedOut() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        // a first start: no feed kept by an earlier test's main screen (it would show first, under the new posts)
        com.ralrarix.motorfans.data.httpcache.TaskDbDataSource.getInstance().clearAllTask();
    }

    static IndexMainFragment recommend(MTMainActivity main) {
        for (Fragment f : tab(main, 0).getChildFragmentManager().getFragments()) {
            if (f instanceof IndexMainFragment) return (IndexMainFragment) f;
        }
        throw new AssertionError("no recommend page");
    }

    static List<IndexDTO> newest(int page) {
        return IndexApi.Factory.getInstance().fetchAction20041(Collections.singletonMap("page", String.valueOf(page))).blockingFirst().value;
    }

    @Test
    public void feedShowsCountBannerVideosAndLoadsMore() {
        int first = newest(1).size();
        // other tests post too: the post that opens the next page is read from the server
        IndexDTO next = newest(2).get(0);
        String nextText = next.subject == null || next.subject.isEmpty() ? next.content : next.subject;
        MTMainActivity main = launchMain();
        RecyclerView rv = list(recommend(main), R.id.recyclerView);
        waitForRow(rv, "为你推荐了" + first + "条新内容");
        // the mini video block fills from its own request
        VideosTest.waitForBlock(rv);
        // the banner goes after two seconds
        waitUntil("the count banner to go", () -> !rows(rv).contains("为你推荐了"));

        scrollToEnd(rv);
        // the next page goes on from the last post shown (the loading row comes first)
        waitUntil("the next page", () -> rows(rv).contains(nextText));
        String all = rows(rv);
        String newestRow = all.split("\n")[3];
        assertEquals(all, all.indexOf(newestRow), all.lastIndexOf(newestRow));
    }

    @Test
    public void refreshAndFailedRequests() throws Exception {
        MTMainActivity main = launchMain();
        IndexMainFragment f = recommend(main);
        RecyclerView rv = list(f, R.id.recyclerView);
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.container);
        waitUntil("the first page", () -> !swipe.isRefreshing() && rv.getAdapter().getItemCount() > 5 && !rows(rv).contains("为你推荐了"));
        VideosTest.waitForBlock(rv);
        int count = rv.getAdapter().getItemCount();

        // a refresh that fails stops the spinner and keeps the list
        refreshFailsKeepingList(main, swipe, rv);

        // a load-more that fails offers a retry, which loads once the server answers
        apiSilent(() -> scrollToEnd(rv));
        waitForRow(rv, "点击重试");
        tapRow(rv, "点击重试");
        waitUntil("the retried page", () -> rv.getAdapter().getItemCount() > count);

        // tapping home again refreshes: newer pages come on top until there is nothing newer
        for (int i = 0; i < 5 && !"暂无更新，请休息一会".equals(toast()); i++) {
            tap(main.findViewById(R.id.main_bottom_tab_container), "首页");
            waitUntil("the refresh", () -> !swipe.isRefreshing());
        }
        assertEquals("暂无更新，请休息一会", toast());
        assertFalse(swipe.isRefreshing());

        // two posts published since come on top with the next refresh, the newer first, and no post shows twice
        logIn("13800000006");
        String older = publish("雨后的山路，骑得很慢。"), newer = publish("今晚夜骑，江边见。");
        tap(main.findViewById(R.id.main_bottom_tab_container), "首页");
        String[] all = new String[1];
        waitUntil("the new posts, each post once", () -> {
            List<String> rows = Arrays.asList((all[0] = rows(rv)).split("\n"));
            return all[0].contains(newer) && all[0].contains(older) && rows.stream().allMatch(r -> r.isEmpty() || Collections.frequency(rows, r) == 1);
        });
        assertTrue(all[0], all[0].indexOf(newer) < all[0].indexOf(older));
    }

    /** A moment the logged-in rider publishes (as the publish screens send it); answers what its row shows. */
    static String publish(String text) {
        Map<String, String> p = new HashMap<>();
        p.put("type", "moment_detail");
        p.put("content", "[{\"type\":\"1\",\"content\":\"" + text + "\"}]");
        RetrofitClient.createApi(PublishApi.class).commonPublish(p).blockingFirst();
        return text;
    }
}
