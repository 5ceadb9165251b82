/*
 * Connects the views of MotorFilterByBrandActivity's layout to its fields and later clears them.
 * The two-argument constructor looks up each id under the given root and casts the result to its
 * field's type; ButterKnife throws if a required view is absent. unbind nulls every bound field
 * and the stored target, so a second call throws IllegalStateException. Both constructors are
 * marked to run on the UI thread.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.FolderTextView;
import com.ralrarix.motorfans.ui.widget.StickyNestedScrollingView;

public class MotorFilterByBrandActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null as the marker that bindings are cleared.
   */
  private MotorFilterByBrandActivity target;

  @UiThread
  public MotorFilterByBrandActivity_ViewBinding(MotorFilterByBrandActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotorFilterByBrandActivity_ViewBinding(MotorFilterByBrandActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message when the id is missing or has the
    // wrong type.
    target.stickyNestedScrollingView = Utils.findRequiredViewAsType(source, R.id.bio_sticky_nested_scrolling_view, "field 'stickyNestedScrollingView'", StickyNestedScrollingView.class);
    target.brandToolBar = Utils.findRequiredViewAsType(source, R.id.brand_tool_bar, "field 'brandToolBar'", BrandToolBar.class);
    target.llFunctions = Utils.findRequiredViewAsType(source, R.id.ll_functions, "field 'llFunctions'", RelativeLayout.class);
    target.nspChild = Utils.findRequiredViewAsType(source, R.id.nsp_child, "field 'nspChild'", ViewGroup.class);
    target.motorFilterStateviewStub = Utils.findRequiredViewAsType(source, R.id.motor_filter_stateview_stub, "field 'motorFilterStateviewStub'", RelativeLayout.class);
    target.rvRecommendMotors = Utils.findRequiredViewAsType(source, R.id.motor_filter_bar_rv_recommend, "field 'rvRecommendMotors'", RecyclerView.class);
    // topView and viewMask are looked up without a type cast because their fields are plain View.
    target.topView = Utils.findRequiredView(source, R.id.motor_filter_top, "field 'topView'");
    target.rvMotorList = Utils.findRequiredViewAsType(source, R.id.motor_filter_rv, "field 'rvMotorList'", RecyclerView.class);
    target.filterFunctionView = Utils.findRequiredViewAsType(source, R.id.motor_filter_function, "field 'filterFunctionView'", MotorFilterFunctionView.class);
    target.tvBrandInfo = Utils.findRequiredViewAsType(source, R.id.motor_filter_bar_info, "field 'tvBrandInfo'", FolderTextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", ViewGroup.class);
    target.vgTagArea = Utils.findRequiredViewAsType(source, R.id.motor_filter_tag_hsv, "field 'vgTagArea'", ViewGroup.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.motor_filter_ll_tags, "field 'llTags'", LinearLayout.class);
    target.viewMask = Utils.findRequiredView(source, R.id.motor_filter_rv_mask, "field 'viewMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MotorFilterByBrandActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the guard above.
    this.target = null;

    target.stickyNestedScrollingView = null;
    target.brandToolBar = null;
    target.llFunctions = null;
    target.nspChild = null;
    target.motorFilterStateviewStub = null;
    target.rvRecommendMotors = null;
    target.topView = null;
    target.rvMotorList = null;
    target.filterFunctionView = null;
    target.tvBrandInfo = null;
    target.llRecommend = null;
    target.vgTagArea = null;
    target.llTags = null;
    target.viewMask = null;
  }
}
