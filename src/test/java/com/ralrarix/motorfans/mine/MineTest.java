/*
 * Drives the mine tab of the main screen. mineTab launches MTMainActivity, taps the fourth tab and
 * waits for a row of a given holder class. item walks the list's adapter positions, and opens taps
 * a view and reads which screen was started. The tests cover the user card's links, the medal
 * share line, a guest, a token the server rejects, a rename and today's notice.
 */
package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.medal.MedalListActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.modify.ModifyUsernameActivity;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.ralrarix.motorfans.modules.mine.activities.JoinedActActivity;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsPageActivity;
import com.ralrarix.motorfans.modules.mine.follow.FollowsPageActivity;
import com.ralrarix.motorfans.modules.mine.history.MyViewHistoryActivity;
import com.ralrarix.motorfans.modules.mine.index.vh.LoginEntranceVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.ShortCutEntranceVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.SignInfoVH2;
import com.ralrarix.motorfans.modules.mine.index.vh.UserInfoVH2;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The mine tab (KtMineFragment) on the main screen: the user card, sign-in, medals, shortcuts, today's notice. */
public class MineTest extends AccountTestBase {

    /** The main screen with the mine tab shown, once its list has come. */
    static MTMainActivity mineTab(Class<?> first) {
        MTMainActivity m = launch(MTMainActivity.class);
        m.findViewById(R.id.tab_text_4).performClick();
        waitUntil("the mine tab", () -> item(m, first) != null);
        return m;
    }

    /** The row of the mine list shown by a holder of this type (scrolled to), or null. */
    static View item(Activity m, Class<?> holder) {
        RecyclerView rv = m.findViewById(R.id.fg_mine_rv);
        // Answers null while the list or its adapter is not there yet, so the call can be polled
        // inside waitUntil.
        if (rv == null || rv.getAdapter() == null) return null;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // A RecyclerView only binds the positions it lays out, so each position is scrolled to
            // and idled before its holder is looked up. The first holder of the class is returned.
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && holder.isInstance(h)) return h.itemView;
        }
        return null;
    }

    /** Taps the view and answers the screen the app starts. */
    static String opens(View v) {
        v.performClick();
        idle();
        Intent next = nextStarted();
        // A tap that starts nothing fails here rather than with a null pointer on the next line.
        assertNotNull("nothing started", next);
        return next.getComponent().getClassName();
    }

    @Test
    public void mineShowsTheUserAndLeadsToItsScreens() {
        logIn("13800000001");
        MTMainActivity m = mineTab(UserInfoVH2.class);
        waitUntil("the user card", () -> texts(item(m, UserInfoVH2.class)).contains("山路骑士"));
        // The sign-in row has to show the same available energy that the logged-in user's info
        // holds.
        waitUntil("the energy", () -> texts(item(m, SignInfoVH2.class)).contains(String.valueOf(IUserInfoHolder.userInfo.getAvailable())));
        View card = item(m, UserInfoVH2.class);
        Intent bio = new Intent();
        card.findViewById(R.id.vh_user_info_rl_user).performClick();
        bio = nextStarted();
        assertEquals(UserBio2Activity.class.getName(), bio.getComponent().getClassName());
        // Tapping the user area starts the profile screen with author id 1 as its extra.
        assertEquals(1, bio.getIntExtra(UserBio2Activity.KEY_AUTHOR_ID, 0));
        assertEquals(FollowsPageActivity.class.getName(), opens(card.findViewById(R.id.vh_user_info_fl_follow)));
        assertEquals(MyFollowActivity.class.getName(), opens(card.findViewById(R.id.vh_user_info_fl_fans)));
        assertEquals(CollectionsPageActivity.class.getName(), opens(card.findViewById(R.id.vh_user_info_fl_favor)));
        assertEquals(MyViewHistoryActivity.class.getName(), opens(card.findViewById(R.id.vh_user_info_fl_history)));
        assertEquals(EnergySignActivity.class.getName(), opens(item(m, SignInfoVH2.class)));
        assertEquals(MedalListActivity.class.getName(), opens(item(m, MedalInfoVH2.class)));
        assertEquals(JoinedActActivity.class.getName(), opens(item(m, ShortCutEntranceVH2.class).findViewById(R.id.shortcut_huodong)));
        // The toolbar's left text opens settings, and its second right image opens the QR code
        // screen.
        assertEquals(SettingActivity.class.getName(), opens(m.findViewById(R.id.bar6_tv_left)));
        assertEquals(MyQrCodeActivity.class.getName(), opens(m.findViewById(R.id.bar6_img_right2)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medalsShowTheShareOfRidersPassed() {
        logIn("13800000001");
        MTMainActivity m = mineTab(MedalInfoVH2.class);
        item(m, MedalInfoVH2.class).performClick();
        MedalListActivity medals = started(MedalListActivity.class);
        android.widget.TextView percent = medals.findViewById(R.id.tv_percent);
        waitUntil("the rank", () -> percent.length() > 0);
        // The share of riders passed must read as 超过了, digits, % and 的摩友, for example 超过了37%的摩友.
        assertTrue(percent.getText().toString(), percent.getText().toString().matches("超过了\\d+%的摩友"));
        // on the header, above the list (as the text measures when drawn)
        int[] at = new int[2], list = new int[2];
        percent.getLocationInWindow(at);
        medals.findViewById(R.id.recycler_medal).getLocationInWindow(list);
        // The text's bottom must be at or above the list's top. For example, a top at 200 and a
        // height of 40 give 240, which must not exceed list[1].
        assertTrue(at[1] + percent.getHeight() + " over the list at " + list[1], at[1] + percent.getHeight() <= list[1]);
    }

    @Test
    public void guestIsSentToLogIn() {
        logOut();
        MTMainActivity m = mineTab(LoginEntranceVH2.class);
        assertEquals(LoginActivity.class.getName(), opens(item(m, LoginEntranceVH2.class).findViewById(R.id.vh_login_btn_login)));
        // signing in needs a user first
        assertEquals(LoginActivity.class.getName(), opens(item(m, SignInfoVH2.class)));
        assertEquals(View.GONE, m.findViewById(R.id.bar6_img_right2).getVisibility());
    }

    @Test
    public void tokenErrorLogsTheUserOut() {
        logIn("13800000001");
        // the server no longer knows the token the app holds
        IUserInfoHolder.userInfo.setToken("0123456789abcdef0123456789abcdef");
        MotorHttpClient.changeToken(IUserInfoHolder.userInfo.getToken());
        MTMainActivity m = launch(MTMainActivity.class);
        m.findViewById(R.id.tab_text_4).performClick();
        waitUntil("logged out", () -> !Utility.checkHasLogin());
        waitToast("身份已失效，请重新登录！");
        waitUntil("the log-in entrance", () -> item(m, LoginEntranceVH2.class) != null);
        // After the forced logout, the list shows the login entrance in place of the user card.
        assertNull(item(m, UserInfoVH2.class));
    }

    @Test
    public void renamingTakesTheMineListBackUpToTheUserCard() {
        newUser();
        MTMainActivity m = mineTab(UserInfoVH2.class);
        waitUntil("the user card", () -> texts(item(m, UserInfoVH2.class)).contains(IUserInfoHolder.userInfo.getUsername()));
        RecyclerView rv = m.findViewById(R.id.fg_mine_rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        // After scrolling to the last row, the first visible child is past position 0, so the list
        // is known to be away from the top.
        assertTrue(rv.getChildAdapterPosition(rv.getChildAt(0)) > 0);
        launch(UserCenter.class).findViewById(R.id.linear_username).performClick();
        Activity rename = started(ModifyUsernameActivity.class);
        // The modulo keeps a per-run suffix of up to five digits, so each run asks for a different
        // name.
        type(rename, R.id.et_info, "新名" + System.nanoTime() % 100000);
        rename.findViewById(R.id.id_commit).performClick();
        tap(dialog(), "修改");
        waitUntil("renamed", rename::isFinishing);
        // Once the rename screen finishes, the mine list must be scrolled back to its first row,
        // the user card.
        waitUntil("the list back at the top", () -> rv.getChildAdapterPosition(rv.getChildAt(0)) == 0);
    }

    @Test
    public void todaysNoticeLeadsToAccountSecurityOrIsDismissedForTheDay() {
        newUser();
        MTMainActivity m = mineTab(UserInfoVH2.class);
        waitUntil("the notice", () -> item(m, NotificationVH2.class) != null);
        assertTrue(texts(item(m, NotificationVH2.class)).contains("绑定微信，登录更便捷"));
        assertEquals(com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity.class.getName(),
                opens(item(m, NotificationVH2.class).findViewById(R.id.vh_notify_tv_action)));
        item(m, NotificationVH2.class).findViewById(R.id.vh_notify_fl_delete).performClick();
        // Tapping the notice's delete removes its row from the list.
        waitUntil("the notice goes", () -> item(m, NotificationVH2.class) == null);
        // not again today
        MTMainActivity again = mineTab(UserInfoVH2.class);
        waitUntil("the user card", () -> texts(item(again, UserInfoVH2.class)).contains(IUserInfoHolder.userInfo.getUsername()));
        // Settling lets the reopened tab finish loading, so the notice's absence is not checked
        // too early.
        settle();
        assertNull(item(again, NotificationVH2.class));
    }
}
