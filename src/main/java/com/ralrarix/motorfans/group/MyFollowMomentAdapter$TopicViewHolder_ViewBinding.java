/*
 * Fills every TopicViewHolder field by looking up its id under the row root and casting to the
 * field's type, and on unbind nulls the same nine fields so the holder no longer keeps the row's
 * views. The constructor must run before unbind, and unbind may succeed only once, since the first
 * call clears the stored target.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;

public class MyFollowMomentAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That is how a repeated unbind is recognised.
   */
  private MyFollowMomentAdapter.TopicViewHolder target;

  @UiThread
  public MyFollowMomentAdapter$TopicViewHolder_ViewBinding(
      MyFollowMomentAdapter.TopicViewHolder target, View source) {
    this.target = target;

    target.imageBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'imageBg'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textTitle'", TextView.class);
    target.headIcon_1 = Utils.findRequiredViewAsType(source, R.id.civ_icon_1, "field 'headIcon_1'", CircleImageView.class);
    // Bound as a plain View with no type check, so any widget carrying this id is accepted.
    target.viewPress = Utils.findRequiredView(source, R.id.view_text_press, "field 'viewPress'");
    target.headIcon_2 = Utils.findRequiredViewAsType(source, R.id.civ_icon_2, "field 'headIcon_2'", CircleImageView.class);
    target.headIcon_3 = Utils.findRequiredViewAsType(source, R.id.civ_icon_3, "field 'headIcon_3'", CircleImageView.class);
    target.headIcon_4 = Utils.findRequiredViewAsType(source, R.id.civ_icon_4, "field 'headIcon_4'", CircleImageView.class);
    target.headIcon_5 = Utils.findRequiredViewAsType(source, R.id.civ_icon_5, "field 'headIcon_5'", CircleImageView.class);
    // Each required lookup throws if its id is missing, so a layout lacking any of these nine ids
    // fails here.
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'textNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the holder's fields can still be nulled
    // below after this binding has dropped it.
    MyFollowMomentAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.textTitle = null;
    target.headIcon_1 = null;
    target.viewPress = null;
    target.headIcon_2 = null;
    target.headIcon_3 = null;
    target.headIcon_4 = null;
    target.headIcon_5 = null;
    target.textNumber = null;
  }
}
