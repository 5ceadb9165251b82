/*
 * Screen that hosts HotShortTopicListFragment under a fixed title with the right title-bar view
 * hidden; the static startActivity launches it from the given Context through an explicit Intent
 * with no extras.
 */
package com.ralrarix.motorfans.group;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

/**
 * 热门小话题列表
 */
public class HotShortTopicListActivity extends BaseSimpleTitleAndFragmentActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,HotShortTopicListActivity.class));
    }

    @Override protected BaseFragment makeFragment() {
        return new HotShortTopicListFragment();
    }

    @Override protected String getCustomTitle() {
        return "热门排行";
    }

    @Override public boolean showRightViewVisible() {
        return false;
    }
}
