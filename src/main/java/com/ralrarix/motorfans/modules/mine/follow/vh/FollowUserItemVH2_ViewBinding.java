/*
 * ButterKnife binder for FollowUserItemVH2: the constructor finds the follow button, the container
 * row and the author view in the inflated layout and stores them in the holder's fields, and
 * unbind sets them back to null.
 */
package com.ralrarix.motorfans.modules.mine.follow.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.view.FollowStatusView;

public class FollowUserItemVH2_ViewBinding implements Unbinder {
  private FollowUserItemVH2 target;

  @UiThread
  public FollowUserItemVH2_ViewBinding(FollowUserItemVH2 target, View source) {
    this.target = target;

    // findRequiredView fails when an id is missing from the layout, and the field name goes into
    // its message.
    target.vFollowView = Utils.findRequiredViewAsType(source, R.id.search_item_follow, "field 'vFollowView'", FollowStatusView.class);
    target.vContainerView = Utils.findRequiredView(source, R.id.search_item_user_rl, "field 'vContainerView'");
    target.vMotorAuthorCertifyView2 = Utils.findRequiredViewAsType(source, R.id.motorauthorcertifyview2, "field 'vMotorAuthorCertifyView2'", MotorAuthorCertifyView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUserItemVH2 target = this.target;
    // Unbinding twice is rejected because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFollowView = null;
    target.vContainerView = null;
    target.vMotorAuthorCertifyView2 = null;
  }
}
