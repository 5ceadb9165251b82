/*
 * ButterKnife binder for FollowTagItemVH2: the constructor finds the view with id tv_item in the
 * item layout and stores it in vTextView, and unbind releases it again.
 */
package com.ralrarix.motorfans.modules.mine.follow.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class FollowTagItemVH2_ViewBinding implements Unbinder {
  private FollowTagItemVH2 target;

  @UiThread
  public FollowTagItemVH2_ViewBinding(FollowTagItemVH2 target, View source) {
    this.target = target;

    target.vTextView = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'vTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowTagItemVH2 target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTextView = null;
  }
}
