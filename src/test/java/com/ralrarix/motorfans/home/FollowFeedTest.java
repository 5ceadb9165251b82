package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.ShadowInstantScroller;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.event.DeletePostEvent;
import com.ralrarix.motorfans.group.GroupFollowFragment;
import com.ralrarix.motorfans.group.HotShortTopicListActivity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.moment.HomeMomentTagListActivity;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentListApi;
import com.ralrarix.motorfans.modules.moment.follow.Api;
import com.ralrarix.motorfans.modules.moment.follow.IndexFollowFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home follow feed (before and after logging in), the moment lists (newest, hot, essence) and the waterfall. */
public class FollowFeedTest extends HomeSteps {

    static IndexFollowFragment followPage(MTMainActivity main) {
        for (Fragment f : tab(main, 0).getChildFragmentManager().getFragments()) {
            if (f instanceof IndexFollowFragment) return (IndexFollowFragment) f;
        }
        throw new AssertionError("no follow page");
    }

    /** What a feed row shows first for this post: an article's title, else its text. */
    static String shown(IndexDTO d) {
        return d.subject != null && !d.subject.isEmpty() ? d.subject : d.content;
    }

    @Test
    public void followTabFillsAfterLogIn() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = launchMain();
        tap(main.findViewById(R.id.ftablayout), "关注");
        IndexFollowFragment f = followPage(main);
        RecyclerView rv = list(f, R.id.recyclerView);
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.container);
        waitUntil("the follow page", () -> !swipe.isRefreshing());

        // logging in (the log-in screen over the main one) reloads the page with what the rider follows
        logIn("13800000004");
        Map<String, String> p = new HashMap<>();
        p.put("page", "1");
        p.put("limit", "20");
        p.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        List<IndexDTO> mine = Api.Factory.getInstance().fetch22020(p).blockingFirst().value;
        assertFalse(mine.isEmpty());
        String rows = waitForRow(rv, shown(mine.get(0)));
        assertTrue(rows, rows.contains(shown(mine.get(mine.size() - 1))));
    }

    static Fragment shownPage(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isVisible()) return f;
        }
        throw new AssertionError("no page shown");
    }

    /** The moments the stand-in lists for a digest (1 essence, 2 hot, 3 newest), as the app asks for them. */
    static List<MomentEntity> moments(String digest) {
        Map<String, String> p = new HashMap<>();
        p.put("page", "1");
        p.put("limit", "20");
        p.put("type", "0");
        p.put("digest", digest);
        p.put("lastPartId", "-1");
        return MomentListApi.Factory.getInstance().getNewMomentList(p).blockingFirst().value;
    }

    /** The rows of the shown page's list once it has loaded (a list view's count holds its header). */
    static int rowsShown(HomeMomentTagListActivity a) {
        final int[] n = new int[1];
        waitUntil("the page's list", () -> {
            View page = shownPage(a).getView();
            AdapterView<?> l = page.findViewById(R.id.list_view);
            RecyclerView rv = page.findViewById(R.id.recyclerView);
            n[0] = l != null ? l.getAdapter().getCount() : rv.getAdapter().getItemCount();
            return n[0] > 1;
        });
        return n[0];
    }

    @Test
    public void momentListsNewestHotAndEssence() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        ShortTopicEntity topics = new ShortTopicEntity();
        topics.data = new ArrayList<>();
        for (String name : new String[]{"周末去跑山", "摩旅日记", "改装交流"}) {
            ShortTopicEntity.ShortTopic t = new ShortTopicEntity.ShortTopic();
            t.id = topics.data.size() + 1;
            t.title = name;
            t.shortType = "topic";
            topics.data.add(t);
        }
        HomeMomentTagListActivity.actionStart(launchMain(), topics);
        HomeMomentTagListActivity a = launch(HomeMomentTagListActivity.class, nextStarted());
        // the hot page opens first; the essence page lists only the essence of the same moments
        int hot = rowsShown(a);
        assertPicturesShow(a.getWindow().getDecorView());
        tap(a.findViewById(R.id.pager_tab_strip), "精选");
        int essence = rowsShown(a);
        assertEquals(moments("2").size() - moments("1").size(), hot - essence);
        // the newest page heads its list with the topics it was given (a first letter for a topic without a logo)
        tap(a.findViewById(R.id.pager_tab_strip), "最新");
        assertTrue(rowsShown(a) > moments("3").size());
        List<String> shown = texts(shownPage(a).getView());
        assertTrue(shown.toString(), shown.contains("周") && shown.contains("摩") && shown.contains("改"));
    }

    @Test
    @Config(shadows = ShadowInstantScroller.class)
    public void followMomentsPageOutlivesItsView() throws Exception {
        logIn("13800000004");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupFollowFragment f = GroupFollowFragment.newInstance();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // its pager takes the page's view down and makes it again, the fragment staying
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        AdapterView<?> list = f.getView().findViewById(R.id.list_view);
        waitUntil("the followed riders' moments", () -> list.getAdapter().getCount() > 2);
        // a post deleted elsewhere leaves the list
        int rows = list.getAdapter().getCount();
        MotionEntity first = (MotionEntity) list.getAdapter().getItem(1);
        EventBus.getDefault().post(new DeletePostEvent(String.valueOf(first.id), first.type));
        assertEquals(rows - 1, list.getAdapter().getCount());

        // the header's fourth topic opens the hot topics
        while (nextStarted() != null) {
            // what the log-in started
        }
        f.getView().findViewById(R.id.ll_short_topic_four).performClick();
        assertEquals(HotShortTopicListActivity.class.getName(), startedName());

        // an answer that comes after the page was taken away (here a gateway's page) is dropped
        Method callback = GroupFollowFragment.class.getDeclaredMethod("getListResponseCallback");
        callback.setAccessible(true);
        MyCallBack late = (MyCallBack) callback.invoke(f);
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        late.onSuccess("<html>502 Bad Gateway</html>");
    }
}
