/*
 * Drives UserBio2Activity and GuestHistoryActivity under Robolectric, with the login state set
 * first through AccountTestBase. Each test opens a profile by uid through `profile`, waits for
 * known texts and then checks views, clicks and counts. The follow test reads the number above
 * "粉丝" before and after each change, and reopens the profile each time so that the number comes
 * from a fresh load. The visitor test first polls the visitor list request until the visit is
 * there. It then opens the visitor screen, records the text the list draws and taps the visitor's
 * row.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A rider's profile (cards, four record tabs), following and unfollowing; a profile's visitors. */
public class ProfileTest extends AccountTestBase {

    /**
     * Starts the profile from a host activity built only to launch it, takes the activity that was
     * started and blocks until `shows` appears. It then asserts that the pictures in its window
     * show, so every caller gets a loaded screen.
     */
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
        // The number is the text just before the label in the depth-first text list, so texts [..,
        // "12", "粉丝", ..] give 12. A missing label makes indexOf return -1 and the get fail; a
        // text that is not a number fails the parse.
        return Integer.parseInt(t.get(t.indexOf(label) - 1));
    }

    /** Taps the follow button as a user does, not twice within its half-second guard. */
    private static void tapFollow(Activity a) {
        // 600 ms is longer than the 500 ms guard, so a tap right after an earlier tap is still
        // handled and not dropped.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        a.findViewById(R.id.bio_nav_btn_follow).performClick();
    }

    private static String at(long ms, String format) {
        // The Chinese locale gives formats such as "MM月dd日" the same form as the app's labels; the
        // time zone is the JVM default.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(ms));
    }

    private static String followStatus(Activity a) {
        // The follow control is a container, and its status label is the child with id `text`, so
        // the lookup is nested.
        return ((TextView) a.findViewById(R.id.bio_nav_btn_follow).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void profileShowsTheRiderAndTheirRecords() {
        logIn("13800000001");
        UserBio2Activity b = profile(3, "老王改装");
        String shown = allText(b);
        // The bio and the "province·city" region line both come from the loaded profile, not from
        // the layout.
        assertTrue(shown, shown.contains("改装十年，有问必答") && shown.contains("上海市·上海市"));
        assertTrue(shown, shown.contains("动态") && shown.contains("文章") && shown.contains("提问") && shown.contains("回答"));
        // the name shows below the bar, which lets the card show through; another rider's card offers a message and a follow
        int[] name = new int[2], bar = new int[2];
        b.findViewById(R.id.bio_tv_name).getLocationInWindow(name);
        View toolBar = b.findViewById(R.id.bio_tool_bar);
        toolBar.getLocationInWindow(bar);
        // The name's top must be at or below the bar's bottom; a bar at y 0 with height 56 needs
        // the name at y 56 or lower.
        assertTrue(name[1] + " under the bar", name[1] >= bar[1] + toolBar.getHeight());
        // A null background on the bar's first child is what lets the card show through it.
        assertEquals(null, ((android.view.ViewGroup) toolBar).getChildAt(0).getBackground());
        assertTrue(shown, shown.contains("私信") && b.findViewById(R.id.bio_follow_status_view).isShown());
        // The first tab's record loads on its own, separately from the card.
        waitText(b, "新换的排气，声音浑厚了很多。");
        ((ViewPager) b.findViewById(R.id.nsp_child)).setCurrentItem(3);
        // Page index 3 is the fourth tab, whose answer is waited for after switching.
        waitText(b, "城市通勤首选踏板，储物和防护都方便；想学换挡再考虑跨骑。");
    }

    @Test
    public void followThenUnfollowAfterAsking() {
        // A new user follows no one, so the button must start at "关注".
        newUser();
        UserBio2Activity b = profile(3, "老王改装");
        int fans = count(b, "粉丝");
        assertEquals("关注", followStatus(b));
        tapFollow(b);
        // Following completes asynchronously, so the label is polled.
        waitUntil("followed", () -> "已关注".equals(followStatus(b)));
        // The count on the open screen is not trusted; a freshly opened profile must show one more
        // fan.
        assertEquals(fans + 1, count(profile(3, "老王改装"), "粉丝"));
        tapFollow(b);
        waitDialog("确定要取消关注吗？");
        // Cancelling the confirmation must leave the follow in place.
        tap(dialog(), "放弃");
        assertEquals("已关注", followStatus(b));
        tapFollow(b);
        waitDialog("确定要取消关注吗？");
        tap(dialog(), "确定");
        waitUntil("unfollowed", () -> "关注".equals(followStatus(b)));
        // After confirming, a fresh profile shows the starting count again.
        assertEquals(fans, count(profile(3, "老王改装"), "粉丝"));
    }

    @Test
    public void aVisitShowsAmongTheProfilesVisitors() {
        newUser();
        String me = IUserInfoHolder.userInfo.getUsername();
        // Taken before the visit, so the visit's time falls between this and the moment of the
        // check.
        long before = System.currentTimeMillis();
        profile(5, "风驰摩托");
        // the visit goes in a request of its own
        waitUntil("the visit kept", () -> com.ralrarix.motorfans.publish.PublishSteps.get(api.baseUrl(), "uic/visitor/v2/list?uid=5").toString().contains(me));
        GuestHistoryActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), 5);
        GuestHistoryActivity g = started(GuestHistoryActivity.class);
        waitText(g, me);
        // The text view is climbed up to the RecyclerView's direct child, so the row's time lookup
        // and click act on the whole row.
        View row = withText(g.getWindow().getDecorView(), me);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        // the visit shows its time, under today's date (which the list draws over its first row)
        List<String> drawn = new ArrayList<>();
        View list = g.findViewById(R.id.guest_rv);
        // The date header is not a view, so it can only be seen as a drawText call; this Canvas
        // records each drawn string in order, and drawn.get(0) is the first one.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        // Either minute is accepted because the clock may roll over between the visit and the
        // check: a visit at 10:59:59.9 read at 11:00:00.2 may show "10:59" or "11:00". The date is
        // accepted in the same way across midnight.
        assertTrue(time + " " + drawn, Arrays.asList(at(before, "HH:mm"), at(System.currentTimeMillis(), "HH:mm")).contains(time)
                && Arrays.asList(at(before, "MM月dd日"), at(System.currentTimeMillis(), "MM月dd日")).contains(drawn.get(0)));
        // the visitor leads to the visitor's profile
        row.performClick();
        // Only the class of the started screen is checked, not which uid it was given.
        assertEquals(UserBio2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
