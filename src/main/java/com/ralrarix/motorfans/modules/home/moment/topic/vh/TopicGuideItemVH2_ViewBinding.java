/*
 * Binds the four view fields of a TopicGuideItemVH2 by id: the topic icon, the name, the add icon
 * and the container. It nulls them again on unbind. Every lookup is required and typed, so an
 * absent id or a view of another class fails when the binding is built.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerViewStyle1;

/**
 * a bind class 2 {@link TopicGuideItemVH2} for butter knife
 */
public class TopicGuideItemVH2_ViewBinding implements Unbinder {

    /**
     * Non-null only from construction until the first unbind; a second unbind finds it null and
     * throws.
     */
    private TopicGuideItemVH2 target;

    @UiThread
    public TopicGuideItemVH2_ViewBinding(TopicGuideItemVH2 target, View view) {
        this.target = target;

        target.vTopicView = Utils.findRequiredViewAsType(view, R.id.topicview, "field 'vTopicView'", TopicIconCirclerViewStyle1.class);
        target.vTitleTV = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'vTitleTV'", TextView.class);
        target.vAddIV = Utils.findRequiredViewAsType(view, R.id.iv_add, "field 'vAddIV'", ImageView.class);
        target.vContainerLL = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'vContainerLL'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicGuideItemVH2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the holder's views are released even though the holder
        // itself may live on in the list.
        this.target = null;

        target.vTopicView = null;
        target.vTitleTV = null;
        target.vAddIV = null;
        target.vContainerLL = null;
    }

}
