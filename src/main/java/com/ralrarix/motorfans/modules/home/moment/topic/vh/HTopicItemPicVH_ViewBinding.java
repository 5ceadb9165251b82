/*
 * Assigns the seven views of an HTopicItemPicVH, including the picture grid, from the inflated
 * layout, and nulls them on unbind. The lookups run when the binder is constructed, so a layout
 * missing any of these ids fails right then rather than when the holder later uses the view.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

public class HTopicItemPicVH_ViewBinding implements Unbinder {
    private HTopicItemPicVH target;

    @UiThread
    public HTopicItemPicVH_ViewBinding(HTopicItemPicVH target, View source) {
        this.target = target;

        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_topic_recyclerview, "field 'vRecyclerView'", RecyclerView.class);
        target.vTopicIV = Utils.findRequiredViewAsType(source, R.id.item_topic_iv, "field 'vTopicIV'", TopicIconCirclerView.class);
        target.vTopicTitleTV = Utils.findRequiredViewAsType(source, R.id.item_topic_name, "field 'vTopicTitleTV'", TextView.class);
        target.vTopicTimeTV = Utils.findRequiredViewAsType(source, R.id.item_topic_time, "field 'vTopicTimeTV'", TextView.class);
        target.vFollowStatusView = Utils.findRequiredViewAsType(source, R.id.item_topic_follow, "field 'vFollowStatusView'", FollowStyle1View.class);
        // The container field is a plain View, so findRequiredView is used and no type cast is
        // checked.
        target.vContainerView = Utils.findRequiredView(source, R.id.ll_short_topic, "field 'vContainerView'");
        target.vNearByTV = Utils.findRequiredViewAsType(source, R.id.item_topic_guanfang, "field 'vNearByTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HTopicItemPicVH target = this.target;
        // A second unbind throws. target is cleared first so the binder no longer holds the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vRecyclerView = null;
        target.vTopicIV = null;
        target.vTopicTitleTV = null;
        target.vTopicTimeTV = null;
        target.vFollowStatusView = null;
        target.vContainerView = null;
        target.vNearByTV = null;
    }
}
