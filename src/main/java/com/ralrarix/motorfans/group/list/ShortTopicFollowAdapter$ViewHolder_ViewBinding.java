/*
 * Fills the three view fields of a ShortTopicFollowAdapter.ViewHolder from a row view by id, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor creates this binding,
 * so the ids here must match the holder's @BindView annotations.
 */
package com.ralrarix.motorfans.group.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class ShortTopicFollowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortTopicFollowAdapter.ViewHolder target;

  @UiThread
  public ShortTopicFollowAdapter$ViewHolder_ViewBinding(ShortTopicFollowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that failure message.
    target.imageHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'imageHead'", MotorGenderView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textName'", TextView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'textInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTopicFollowAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call sets the target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHead = null;
    target.textName = null;
    target.textInfo = null;
  }
}
