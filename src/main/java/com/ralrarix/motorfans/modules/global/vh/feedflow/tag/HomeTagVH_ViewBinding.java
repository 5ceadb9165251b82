/*
 * ButterKnife binding for HomeTagVH. It looks up the nested RecyclerView by ID when the holder is
 * built, and unbind nulls it once.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeTagVH_ViewBinding implements Unbinder {
  private HomeTagVH target;

  @UiThread
  public HomeTagVH_ViewBinding(HomeTagVH target, View source) {
    this.target = target;

    // Building the holder throws if vh_home_tag_recyclerview is absent from the layout or is not a
    // RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagVH target = this.target;
    // Calling unbind again after the first call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
