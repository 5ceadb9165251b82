package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.guest.GuestHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J30: a rider's profile (cards, four record tabs), following and unfollowing; J34: a profile's visitors. */
public class ProfileTest extends AccountTestBase {

    static UserBio2Activity profile(int uid, String shows) {
        UserBio2Activity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), uid);
        UserBio2Activity b = started(UserBio2Activity.class);
        waitText(b, shows);
        assertPicturesShow(b.getWindow().getDecorView());
        return b;
    }

    /** The number shown above a label of the card ("关注", "粉丝"). */
    private static int count(Activity a, String label) {
        java.util.List<String> t = texts(a.getWindow().getDecorView());
        return Integer.parseInt(t.get(t.indexOf(label) - 1));
    }

    /** Taps the follow button as a user does, not twice within its half-second guard. */
    private static void tapFollow(Activity a) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        a.findViewById(R.id.bio_nav_btn_follow).performClick();
    }

    private static String followStatus(Activity a) {
        return ((TextView) a.findViewById(R.id.bio_nav_btn_follow).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void profileShowsTheRiderAndTheirRecords() {
        logIn("13800000001");
        UserBio2Activity b = profile(3, "老王改装");
        String shown = allText(b);
        assertTrue(shown, shown.contains("改装十年，有问必答") && shown.contains("上海市·上海市"));
        assertTrue(shown, shown.contains("动态") && shown.contains("文章") && shown.contains("提问") && shown.contains("回答"));
        waitText(b, "新换的排气，声音浑厚了很多。");
        ((ViewPager) b.findViewById(R.id.nsp_child)).setCurrentItem(3);
        waitText(b, "城市通勤首选踏板，储物和防护都方便；想学换挡再考虑跨骑。");
    }

    @Test
    public void followThenUnfollowAfterAsking() {
        newUser();
        UserBio2Activity b = profile(3, "老王改装");
        int fans = count(b, "粉丝");
        assertEquals("关注", followStatus(b));
        tapFollow(b);
        waitUntil("followed", () -> "已关注".equals(followStatus(b)));
        assertEquals(fans + 1, count(profile(3, "老王改装"), "粉丝"));
        tapFollow(b);
        waitDialog("确定要取消关注吗？");
        tap(dialog(), "放弃");
        assertEquals("已关注", followStatus(b));
        tapFollow(b);
        waitDialog("确定要取消关注吗？");
        tap(dialog(), "确定");
        waitUntil("unfollowed", () -> "关注".equals(followStatus(b)));
        assertEquals(fans, count(profile(3, "老王改装"), "粉丝"));
    }

    @Test
    public void aVisitShowsAmongTheProfilesVisitors() {
        newUser();
        String me = IUserInfoHolder.userInfo.getUsername();
        profile(5, "风驰摩托");
        // the visit goes in a request of its own
        waitUntil("the visit kept", () -> com.ralrarix.motorfans.publish.PublishSteps.get(api.baseUrl(), "uic/visitor/v2/list?uid=5").toString().contains(me));
        GuestHistoryActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), 5);
        GuestHistoryActivity g = started(GuestHistoryActivity.class);
        waitText(g, me);
        // the visitor leads to the visitor's profile
        View row = withText(g.getWindow().getDecorView(), me);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        assertEquals(UserBio2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
