/*
 * Binds four views of a SearchUserVH found under a source view and later releases them. The
 * constructor looks each one up by id and stores it in the target's field. unbind clears the
 * target reference first and then nulls those fields, so a second unbind throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.FollowStatusView;

public class SearchUserVH_ViewBinding implements Unbinder {
  private SearchUserVH target;

  @UiThread
  public SearchUserVH_ViewBinding(SearchUserVH target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup fail, and the quoted field name
    // goes into that error.
    target.vGenderView = Utils.findRequiredViewAsType(source, R.id.search_item_iv_user, "field 'vGenderView'", MotorGenderView.class);
    target.vUserNameTV = Utils.findRequiredViewAsType(source, R.id.search_item_tv_user, "field 'vUserNameTV'", TextView.class);
    target.vFollowView = Utils.findRequiredViewAsType(source, R.id.search_item_follow, "field 'vFollowView'", FollowStatusView.class);
    target.vContainerView = Utils.findRequiredView(source, R.id.search_item_user_rl, "field 'vContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vGenderView = null;
    target.vUserNameTV = null;
    target.vFollowView = null;
    target.vContainerView = null;
  }
}
