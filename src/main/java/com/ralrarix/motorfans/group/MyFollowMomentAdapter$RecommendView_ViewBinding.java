/*
 * Wires a RecommendView's horizontal scroll container and change label to the views with those ids
 * under a given root, and unbind nulls both fields so the holder stops referencing the row.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;

public class MyFollowMomentAdapter$RecommendView_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, so a second unbind is detected and rejected.
   */
  private MyFollowMomentAdapter.RecommendView target;

  @UiThread
  public MyFollowMomentAdapter$RecommendView_ViewBinding(MyFollowMomentAdapter.RecommendView target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, so a layout without these ids fails
    // when the binding is built.
    target.horizonScrollview = Utils.findRequiredViewAsType(source, R.id.chs_recommend, "field 'horizonScrollview'", CustomerHorizonScrollview.class);
    target.textChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'textChange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowMomentAdapter.RecommendView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizonScrollview = null;
    target.textChange = null;
  }
}
