/*
 * Binds the follow view, the container and the certify view of a UserSearchItemVH2 from its row
 * view, and releases them again. Each lookup is by id and fails if the view is missing. unbind
 * clears the target reference before the fields, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.view.FollowStatusView;

public class UserSearchItemVH2_ViewBinding implements Unbinder {
  private UserSearchItemVH2 target;

  @UiThread
  public UserSearchItemVH2_ViewBinding(UserSearchItemVH2 target, View source) {
    this.target = target;

    target.vFollowView = Utils.findRequiredViewAsType(source, R.id.search_item_follow, "field 'vFollowView'", FollowStatusView.class);
    // The container is looked up without a type, so it stays a plain View.
    target.vContainerView = Utils.findRequiredView(source, R.id.search_item_user_rl, "field 'vContainerView'");
    target.vMotorAuthorCertifyView2 = Utils.findRequiredViewAsType(source, R.id.motorauthorcertifyview2, "field 'vMotorAuthorCertifyView2'", MotorAuthorCertifyView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFollowView = null;
    target.vContainerView = null;
    target.vMotorAuthorCertifyView2 = null;
  }
}
