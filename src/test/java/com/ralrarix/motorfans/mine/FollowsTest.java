/*
 * Tests following between riders. One new rider follows rider 3, a second new rider follows the
 * first, and then the first logs back in. It checks that the second rider shows among its fans and
 * can be followed back, and that rider 3 can be unfollowed after a confirmation.
 * IUserInfoHolder.userInfo holds whoever is logged in, so each uid or name is read right after the
 * newUser that made it. follow drives a rider's profile, and button finds the follow button in a
 * list row.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.follow.FollowsPageActivity;

import org.junit.Test;

/** The riders one follows (FollowsPageActivity, KFollowFansPageActivity) and one's fans (MyFollowActivity). */
public class FollowsTest extends AccountTestBase {

    /** Follows a rider from the rider's profile. */
    private static void follow(int uid) {
        UserBio2Activity b = ProfileTest.profile(uid, "粉丝");
        // Moves the main looper's clock on 600 ms before the follow tap, so the tap does not come
        // hard on the heels of the profile's own loading.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        b.findViewById(R.id.bio_nav_btn_follow).performClick();
        // Any label other than 关注, such as followed or mutual, counts as followed.
        waitUntil("followed", () -> !"关注".equals(((TextView) b.findViewById(R.id.bio_nav_btn_follow).findViewById(R.id.text)).getText().toString()));
    }

    /** The follow button of the row showing this rider's name. */
    private static TextView button(Activity a, String name) {
        View row = withText(a.getWindow().getDecorView(), name);
        assertNotNull(name + " not in " + allText(a), row);
        while (row.getId() != R.id.id_item) row = (View) row.getParent();
        return row.findViewById(R.id.rela_gz);
    }

    @Test
    public void fansAreFollowedBackAndFolloweesUnfollowed() {
        String x = newUser();
        // Read now, because the next newUser replaces userInfo with the second rider.
        int xUid = IUserInfoHolder.userInfo.getUid();
        follow(3);
        newUser();
        String y = IUserInfoHolder.userInfo.getUsername();
        follow(xUid);
        // Back as the first rider, whose fans now include the second.
        logIn(x);

        // the fans: y, not followed back yet; following back makes it mutual
        MyFollowActivity.startActivity(host(), xUid, 1);
        MyFollowActivity fans = started(MyFollowActivity.class);
        waitText(fans, y);
        assertEquals("关注", button(fans, y).getText().toString());
        button(fans, y).performClick();
        waitToast("关注成功");
        // Following back a fan turns its label from 关注 into 相互关注.
        assertEquals("相互关注", button(fans, y).getText().toString());

        // the follows: both riders; unfollowing asks first
        KFollowFansPageActivity.Starter.actionStart(host(), 0, xUid);
        KFollowFansPageActivity page = started(KFollowFansPageActivity.class);
        waitText(page, "老王改装");
        assertEquals("已关注", button(page, "老王改装").getText().toString());
        button(page, "老王改装").performClick();
        // Unfollowing shows a confirmation dialog first; nothing changes until 确定 is tapped.
        waitDialog("确定要取消关注吗？");
        tap(dialog(), "确定");
        waitToast("取消关注成功");

        FollowsPageActivity.actionStart(host());
        FollowsPageActivity all = started(FollowsPageActivity.class);
        waitText(all, y);
        // The second rider's row appearing does not mean the whole list has loaded, so the absence
        // below is only checked after settling.
        settle();
        assertEquals(null, withText(all.getWindow().getDecorView(), "老王改装"));
    }

    @Test
    public void aNewRiderHasNoFans() {
        newUser();
        MyFollowActivity.startActivity(host(), IUserInfoHolder.userInfo.getUid(), 1);
        waitText(started(MyFollowActivity.class), "你还没有任何粉丝哦");
    }
}
