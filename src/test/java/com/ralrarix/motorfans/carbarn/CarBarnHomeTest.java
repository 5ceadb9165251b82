package com.ralrarix.motorfans.carbarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.carbarn.hot.HotMotorListActivity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.carbarn.neo.NewMotorListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The car barn tab (sections, brand side bar) and the hot and new motor lists. */
public class CarBarnHomeTest extends CarBarnTestBase {

    static MTMainActivity openCarBarn() {
        MTMainActivity main = launch(MTMainActivity.class);
        main.findViewById(R.id.tab_text_2).performClick();
        // the hot brands' row itself (a brand's name elsewhere on the screen, e.g. a post's, is no sign)
        waitUntil("car barn sections", () -> main.getSupportFragmentManager().findFragmentByTag("tab:1") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab:1").getView() != null && rows(list(main)).contains("风驰|铁骑|云鹰\n"));
        list(main).scrollToPosition(0);
        idle();
        while (nextStarted() != null) {
            // what the main screen started on its own
        }
        return main;
    }

    static RecyclerView list(MTMainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("tab:1").getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void carBarnTabShowsSectionsAndOpensHotAndNewLists() {
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        MTMainActivity main = openCarBarn();
        RecyclerView rv = list(main);
        waitUntil("the count, recommended motors and all brands", () -> rows(rv).contains("青川") && rows(rv).contains("推荐车型")
                && rows(rv).contains("查看全部7款车型"));
        String home = rows(rv);
        assertTrue(home, home.contains("热门车型|新车上市|车型对比|附近经销商\n风驰|铁骑|云鹰\n"));
        assertTrue(home, home.contains("查看全部7款车型"));
        assertTrue(home, home.contains("推荐车型\n铁骑 T150|风驰 R250|"));
        assertTrue(home, home.contains("F\n风驰\nQ\n青川电摩\nT\n铁骑\nY\n云鹰\n"));
        assertFalse("no collections logged out", home.contains("\nR250|YR500\n"));
        // the hot brands' row is as high as its tiles: the count shows below it on the first screen
        rv.scrollToPosition(0);
        frame();
        assertNotNull(withText(rv, "查看全部7款车型"));

        // hot motors: all kinds by heat, then one kind
        rv.scrollToPosition(0);
        idle();
        tap(rv, "热门车型");
        HotMotorListActivity hot = follow(HotMotorListActivity.class);
        waitUntil("hot motors", () -> (shownPage(hot)).contains("没有更多了"));
        assertEquals("铁骑 T150,风驰 R250,铁骑 ADV400,风驰 C300,云鹰 Y125,云鹰 YR500,青川电摩 E3,没有更多了",
                names((shownPage(hot))));
        tap(hot.findViewById(R.id.hot_motors_tabs), "踏板");
        waitUntil("scooters", () -> (shownPage(hot)).contains("没有更多了"));
        assertEquals("铁骑 T150,没有更多了", names((shownPage(hot))));

        // new motors: the coming ones first, then a month's
        tap(rv, "新车上市");
        NewMotorListActivity neo = follow(NewMotorListActivity.class);
        waitUntil("coming motors", () -> (shownPage(neo)).contains("没有更多了"));
        assertTrue((shownPage(neo)), (shownPage(neo)).contains("云鹰 YR500"));
        XTabLayout tabs = neo.findViewById(R.id.neo_motors_tabs);
        assertEquals(null, tabs.getTabAt(7));
        tabs.getTabAt(2).select();
        waitUntil("motors of May 2024", () -> (shownPage(neo)).contains("ADV400"));
    }

    /** Each row's first text. */
    static String names(String rows) {
        StringBuilder b = new StringBuilder();
        for (String r : rows.split("\n")) if (!r.isEmpty()) b.append(b.length() > 0 ? "," : "").append(r.split("\\|")[0]);
        return b.toString();
    }

    @Test
    public void sideBarJumpsToTheTouchedLettersBrands() {
        MTMainActivity main = openCarBarn();
        RecyclerView rv = list(main);
        waitUntil("all brands", () -> rows(rv).contains("青川"));
        rv.scrollToPosition(0);
        idle();
        View bar = main.findViewById(R.id.sidebar);
        TextView letter = main.findViewById(R.id.tv_letter);
        // letters: 选 (hidden at the top) F Q T Y, 20dp a row; touch F
        float row = bar.getResources().getDisplayMetrics().density * 20;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 1.5f * row, 0));
        idle();
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("F", letter.getText().toString());
        assertEquals("F", firstRow(rv));
        // below the top rows 选 shows and leads back to the top
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, 0.5f * row, 0));
        idle();
        assertEquals("选", letter.getText().toString());
        assertEquals("热门车型|新车上市|车型对比|附近经销商", firstRow(rv));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 0.5f * row, 0));
        idle();
        assertEquals(View.GONE, letter.getVisibility());
    }

    static String firstRow(RecyclerView rv) {
        int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        return String.join("|", texts(rv.getLayoutManager().findViewByPosition(first)));
    }

    @Test
    public void loggedInUserSeesCollectedMotors() {
        logIn("13800000001");
        MTMainActivity main = openCarBarn();
        RecyclerView rv = list(main);
        // user 1 follows R250 and YR500: their row (the motors' own names) follows the recommended ones
        waitUntil("collected motors", () -> rows(rv).contains("\nR250|YR500\n"));
        // a log-out (as a token error sends it) takes the row away
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
        EventBus.getDefault().post(new LoginEvent(false));
        idle();
        assertFalse(rows(rv), rows(rv).contains("\nR250|YR500\n"));
    }
}
