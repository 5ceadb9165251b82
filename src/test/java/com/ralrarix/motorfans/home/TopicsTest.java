package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.group.HotShortTopicListActivity;
import com.ralrarix.motorfans.group.SelectGroupActivity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.group.mvp.SelectGroupContract;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.group.list.ShortTopicFollowListActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.home.moment.find.MomentFindActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A topic's page from a post's topic tag: its posts, follow and unfollow, its followers, a token gone stale. */
@Config(shadows = com.ralrarix.motorfans.account.ShadowInstantScroller.class)
public class TopicsTest extends HomeSteps {

    /** Opens the topic of a post's tag in the recommend feed, as a user taps it. */
    static ShortTopicDetailActivity2 openTopic(String tag) {
        MTMainActivity main = launchMain();
        RecyclerView rv = list(RecommendFeedTest.recommend(main), R.id.recyclerView);
        waitForRow(rv, tag);
        tapRow(rv, tag);
        ShortTopicDetailActivity2 d = launch(ShortTopicDetailActivity2.class, nextStarted());
        // the topic's own counts, set with its follow button's state and listener
        waitUntil("the topic", () -> ((TextView) d.findViewById(R.id.tv_desc)).getText().toString().contains("关注"));
        return d;
    }

    static int fans(ShortTopicDetailActivity2 d) {
        Matcher m = Pattern.compile("(\\d+)关注").matcher(((TextView) d.findViewById(R.id.tv_desc)).getText());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    static String followText(ShortTopicDetailActivity2 d) {
        return String.join("", texts(d.findViewById(R.id.followView)));
    }

    @Test
    public void topicPageFollowUnfollowAndFollowers() {
        logIn("13800000003");
        ShortTopicDetailActivity2 d = openTopic("#周末去跑山#");
        // the header's picture spans the header, under its white name and counts
        assertEquals(d.findViewById(R.id.layout_head).getWidth(), d.findViewById(R.id.img_head).getWidth());
        // its newest posts
        waitUntil("the topic's posts", () -> allText(d).contains("周六早上西湖边集合，一起骑去千岛湖！"));
        int fans = fans(d);
        boolean followed = !followText(d).contains("+");
        for (int i = 0; i < 2; i++) {
            d.findViewById(R.id.followView).performClick();
            idle();
            if (followed) {
                // unfollowing asks first
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
            }
            final boolean was = followed;
            waitUntil("the follow to change", () -> followText(d).contains("+") == was);
            followed = !followed;
            assertEquals(fans + (followed ? 1 : -1), fans(d));
            fans = fans(d);
        }
        // the followers
        d.findViewById(R.id.tv_desc).performClick();
        ShortTopicFollowListActivity list = launch(ShortTopicFollowListActivity.class, nextStarted());
        waitUntil("the followers", () -> allText(list).contains("山路骑士"));
        assertEquals(followed, allText(list).contains("老王改装"));
    }

    @Test
    public void staleTokenSendsToLogIn() {
        logIn("13800000003");
        ShortTopicDetailActivity2 d = openTopic("#周末去跑山#");
        // the server no longer knows the token the app sends
        MotorHttpClient.changeToken("stale");
        d.findViewById(R.id.followView).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        }
        waitUntil("the log-in screen", () -> LoginActivity.class.getName().equals(startedName()));
        assertFalse(Utility.checkHasLogin());
    }

    /** The texts of every row of a list view, each scrolled into view: a row's texts joined by '|', one row a line. */
    static String listRows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            frame();
            View row = list.getChildAt(i - list.getFirstVisiblePosition());
            out.append(row == null ? "" : String.join("|", texts(row))).append('\n');
        }
        return out.toString();
    }

    @Test
    public void hotTopicsFindAndPickATopic() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = launchMain();
        HotShortTopicListActivity.startActivity(main);
        HotShortTopicListActivity hot = launch(HotShortTopicListActivity.class, nextStarted());
        ListView ranking = hot.findViewById(R.id.list_view);
        // the ranking, numbered, longer than the screen
        waitUntil("the hot topics", () -> listRows(ranking).contains("1|#周末去跑山#") && listRows(ranking).contains("5|#通勤代步#"));

        // the find page: the hot topics above the hot posts
        MomentFindActivity.actionStart(main);
        MomentFindActivity find = launch(MomentFindActivity.class, nextStarted());
        waitUntil("the find page", () -> allText(find).contains("#周末去跑山#") && allText(find).contains("热门动态"));
        assertPicturesShow(find.getWindow().getDecorView());

        // the publish screens pick a topic here: a search narrows the list, a tap hands the topic back
        SelectGroupActivity.newInstanceForResult(main, 102);
        SelectGroupActivity pick = launch(SelectGroupActivity.class, nextStarted());
        waitUntil("the topics to pick from", () -> allText(pick).contains("周末去跑山") && allText(pick).contains("改装交流"));
        ((EditText) pick.findViewById(R.id.et_topic)).setText("改装");
        waitUntil("the search", () -> !allText(pick).contains("周末去跑山") && allText(pick).contains("改装交流"));
        tapRow(pick.findViewById(R.id.recycler), "改装交流");
        assertTrue(pick.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pick).getResultCode());
        GroupEntity picked = shadowOf(pick).getResultIntent().getParcelableExtra(SelectGroupContract.Presenter.KEY_DATA);
        assertEquals("改装交流", picked.getTitle());
    }
}
