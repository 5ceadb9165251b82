/*
 * Finds the root layout, the count text and the user view of a NearPeopleVH2 by id under a source
 * view, and clears all three on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.ui.framework.InterceptTouchFrameLayout;

public class NearPeopleVH2_ViewBinding implements Unbinder {
  private NearPeopleVH2 target;

  @UiThread
  public NearPeopleVH2_ViewBinding(NearPeopleVH2 target, View source) {
    this.target = target;

    // Each lookup checks the concrete type, so a layout change to the root or user view makes
    // binding throw instead of failing later.
    target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'mViewRoot'", InterceptTouchFrameLayout.class);
    target.vNearUserNumsTV = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'vNearUserNumsTV'", TextView.class);
    target.vNearByUserView = Utils.findRequiredViewAsType(source, R.id.nearby, "field 'vNearByUserView'", NearByUserView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearPeopleVH2 target = this.target;
    // Unbind may run only once per binder; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRoot = null;
    target.vNearUserNumsTV = null;
    target.vNearByUserView = null;
  }
}
