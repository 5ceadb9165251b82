package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.near.ActivityListActivity;
import com.ralrarix.motorfans.modules.home.near.HomeNearFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** The home near page (riders, activities, agencies, posts near by) and the activity list. */
public class NearTest extends HomeSteps {

    @Before
    public void framesOnlyAsTimePasses() {
        // the nearby riders' avatars animate without end: frames then run only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
    }

    static HomeNearFragment nearPage(MTMainActivity main) {
        for (Fragment f : tab(main, 0).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeNearFragment) return (HomeNearFragment) f;
        }
        throw new AssertionError("no near page");
    }

    @Test
    public void nearPageAndActivityList() throws Exception {
        MTMainActivity main = launchMain();
        tap(main.findViewById(R.id.ftablayout), "附近");
        HomeNearFragment near = nearPage(main);
        RecyclerView rv = list(near, R.id.recycler);
        // riders near by, the activities of the city, the posts with a place
        // (the riders and the activities come from requests of their own, which may answer after the posts)
        final String[] seen = {""};
        waitUntil("the near page", () -> (seen[0] = rows(rv)).contains("冲上了理塘，海拔 4000 米。") && seen[0].matches("(?s).*\\d+摩友在附近.*")
                && seen[0].contains("千岛湖环湖骑行"));
        String rows = seen[0];
        assertTrue(rows, rows.contains("活动|更多|") && rows.contains("千岛湖环湖骑行"));

        // a refresh that fails keeps what is shown; the next one loads again
        refreshFailsKeepingList(main, near.getView().findViewById(R.id.swipe_refresh_layout), rv);
    }

    @Test
    public void activityListFromTheNearPage() {
        MTMainActivity main = launchMain();
        tap(main.findViewById(R.id.ftablayout), "附近");
        RecyclerView rv = list(nearPage(main), R.id.recycler);
        waitForRow(rv, "千岛湖环湖骑行");
        tapRow(rv, "更多");
        ActivityListActivity a = launch(ActivityListActivity.class, nextStarted());
        // all the activities, the ended one marked
        String rows = waitForRow(a.findViewById(R.id.recycler), "千岛湖环湖骑行");
        assertTrue(rows, rows.contains("上海夜骑外滩|骑行|外滩|已结束"));
        assertPicturesShow(a.getWindow().getDecorView());
    }
}
