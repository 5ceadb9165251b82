/*
 * Binds the same header views as the picture row's binder, but with no picture grid: the icon,
 * title, time, follow control, container and label of an HTopicItemTitleVH, six fields in all,
 * each looked up by id. unbind sets all six to null and can succeed only once.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

public class HTopicItemTitleVH_ViewBinding implements Unbinder {
  private HTopicItemTitleVH target;

  @UiThread
  public HTopicItemTitleVH_ViewBinding(HTopicItemTitleVH target, View source) {
    this.target = target;

    target.vTopicIV = Utils.findRequiredViewAsType(source, R.id.item_topic_iv, "field 'vTopicIV'", TopicIconCirclerView.class);
    target.vTopicTitleTV = Utils.findRequiredViewAsType(source, R.id.item_topic_name, "field 'vTopicTitleTV'", TextView.class);
    target.vTopicTimeTV = Utils.findRequiredViewAsType(source, R.id.item_topic_time, "field 'vTopicTimeTV'", TextView.class);
    target.vFollowStatusView = Utils.findRequiredViewAsType(source, R.id.item_topic_follow, "field 'vFollowStatusView'", FollowStyle1View.class);
    // Only the container is looked up as a plain View. The other five are cast to their field
    // types and fail if the layout holds another type under that id.
    target.vContainerView = Utils.findRequiredView(source, R.id.ll_short_topic, "field 'vContainerView'");
    target.vNearByTV = Utils.findRequiredViewAsType(source, R.id.item_topic_guanfang, "field 'vNearByTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HTopicItemTitleVH target = this.target;
    // A repeated unbind is refused with IllegalStateException rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTopicIV = null;
    target.vTopicTitleTV = null;
    target.vTopicTimeTV = null;
    target.vFollowStatusView = null;
    target.vContainerView = null;
    target.vNearByTV = null;
  }
}
