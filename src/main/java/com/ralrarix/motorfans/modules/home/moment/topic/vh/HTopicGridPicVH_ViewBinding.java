/*
 * Assigns the picture container, picture image and play image of an HTopicGridPicVH from the
 * inflated layout, and sets all three back to null on unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HTopicGridPicVH_ViewBinding implements Unbinder {
    private HTopicGridPicVH target;

    @UiThread
    public HTopicGridPicVH_ViewBinding(HTopicGridPicVH target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or holds another view type, so the layout must
        // provide all three.
        target.vTopicContainerFL = Utils.findRequiredViewAsType(source, R.id.topic_pic_grid_container, "field 'vTopicContainerFL'", FrameLayout.class);
        target.vTopicPicIV = Utils.findRequiredViewAsType(source, R.id.topic_pic_grid, "field 'vTopicPicIV'", ImageView.class);
        target.vTopicPlayIV = Utils.findRequiredViewAsType(source, R.id.topic_pic_grid_play, "field 'vTopicPlayIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HTopicGridPicVH target = this.target;
        // Refuses a second unbind, since the target would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTopicContainerFL = null;
        target.vTopicPicIV = null;
        target.vTopicPlayIV = null;
    }
}
