package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.modules.detail.ImagePreviewActivity;
import com.ralrarix.motorfans.service.FetchAdService;
import com.ralrarix.motorfans.util.IntentUtil;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The ad points of the home feed and the detail pages are asked of the MTG and ADMobGen SDKs; with no ad the pages go on without one. */
@Config(qualifiers = "w360dp-h1600dp")
public class AdsTest extends Screens {

    /** What the ad loaders logged: the SDKs' answers. */
    static String said(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) sb.append(i.msg).append('\n');
        return sb.toString();
    }

    static List<String> holders(View v, List<String> out) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildViewHolder(rv.getChildAt(i)).getClass().getName());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) holders(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void noAdAndThePagesGoOn() {
        // the ad points, as the start-up fetch keeps them (SplashPresenter starts it)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        FetchAdService.startFetchAdvertisement(RuntimeEnvironment.getApplication());
        Intent fetch = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(FetchAdService.class, fetch).create().handleIntent();
        waitUntil("ad points kept", () -> LitePal.count(AdPointEntity.class) == 8);

        // a moment's detail: its more posts come, the SDKs are asked and have no ad
        IntentUtil.toIntent(host(), "2", "moment_detail");
        DetailActivity2 d = started(DetailActivity2.class);
        waitText(d, "云鹰 YR500 静态体验：双缸中量级新选择");
        waitUntil("MTG asked", () -> said("MtgAd").contains("no ad for unit mtg-moment-detail"));
        waitUntil("ADMobGen asked", () -> said("MobAd").contains("no ad"));
        String all = allText(d);
        assertTrue(all, all.contains("318 国道十五天摩旅全记录") && all.contains("今天的盘山公路，风很舒服。"));
        for (String h : holders(d.getWindow().getDecorView(), new ArrayList<>())) assertTrue(h, !h.contains(".ad."));

        // its pictures: no ad page between the last picture and the more posts
        ImagesTest.pictures(d.findViewById(R.id.vh_img_set_view), new ArrayList<>()).get(0).performClick();
        idle();
        ImagePreviewActivity p = started(ImagePreviewActivity.class);
        ViewPager pager = p.findViewById(R.id.view_pager);
        waitUntil("MTG asked for the preview", () -> said("MtgAd").contains("no ad for unit mtg-image-preview"));
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        assertEquals("更多推荐", ((TextView) p.findViewById(R.id.tv_index)).getText().toString());

        // the home feed
        MTMainActivity main = launch(MTMainActivity.class);
        waitUntil("MTG asked for the feed", () -> said("MtgAd").contains("no ad for unit mtg-home-feed"));
        waitText(main, "周六早上西湖边集合，一起骑去千岛湖！");
        for (String h : holders(main.getWindow().getDecorView(), new ArrayList<>())) assertTrue(h, !h.contains(".ad."));
    }
}
