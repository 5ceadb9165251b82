/*
 * Screen that hosts a ShortTopicFollowListFragment under a fixed title, with the right-hand view
 * hidden. startActivity puts the topic id and follow type into the intent under the fragment's own
 * KEY_ID and KEY_TYPE constants, the same keys the fragment reads from its arguments.
 */
package com.ralrarix.motorfans.group.list;

import android.content.Context;
import android.content.Intent;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.common.base.BaseSimpleTitleAndFragmentActivity;

public class ShortTopicFollowListActivity extends BaseSimpleTitleAndFragmentActivity{
    public static void startActivity(Context context,
                                     final int topicId,final String followType){
        Intent i = new Intent(context,ShortTopicFollowListActivity.class);
        i.putExtra(ShortTopicFollowListFragment.KEY_ID,topicId);
        i.putExtra(ShortTopicFollowListFragment.KEY_TYPE, followType);
        context.startActivity(i);
    }

    @Override
    protected BaseFragment makeFragment() {
        return new ShortTopicFollowListFragment();
    }

    @Override
    protected String getCustomTitle() {
        return "关注";
    }

    @Override
    public boolean showRightViewVisible() {
        return false;
    }
}
