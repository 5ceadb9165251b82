/*
 * Finds each view the topic card holder needs by id in the inflated layout, assigns it to the
 * holder's field, and clears those fields again on unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;

public class FollowTopicItemVH2_ViewBinding implements Unbinder {
    private FollowTopicItemVH2 target;

    @UiThread
    public FollowTopicItemVH2_ViewBinding(FollowTopicItemVH2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name only appears in that error.
        target.vImageview = Utils.findRequiredViewAsType(source, R.id.icon_topic, "field 'vImageview'", TopicIconCirclerView.class);
        target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'vTitleTV'", TextView.class);
        target.vHintTV = Utils.findRequiredViewAsType(source, R.id.item_hint, "field 'vHintTV'", TextView.class);
        target.vCardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'vCardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowTopicItemVH2 target = this.target;
        // A second unbind throws instead of passing silently. target is cleared before the fields,
        // so the binder stops holding the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vImageview = null;
        target.vTitleTV = null;
        target.vHintTV = null;
        target.vCardView = null;
    }
}
