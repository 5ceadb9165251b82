/*
 * Looks up each view the video holder needs in the inflated row and assigns it to the matching
 * holder field. unbind clears the same fields again. The constructor must run before the holder
 * uses any of those fields.
 */
package com.ralrarix.motorfans.modules.mine.history.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HistoryVideoVH2_ViewBinding implements Unbinder {
  private HistoryVideoVH2 target;

  @UiThread
  public HistoryVideoVH2_ViewBinding(HistoryVideoVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.cbFl = Utils.findRequiredViewAsType(source, R.id.vh_cb_fl, "field 'cbFl'", ViewGroup.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.vh_history_cb, "field 'cbSelected'", CheckBox.class);
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_title, "field 'vTitleTV'", TextView.class);
    // The container only needs to be a plain View, so it is looked up without a type check.
    target.vContainerView = Utils.findRequiredView(source, R.id.vh_record_video_item_container, "field 'vContainerView'");
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVideoVH2 target = this.target;
    // A second unbind fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are reset, so any later call stops at the check above.
    this.target = null;

    target.cbFl = null;
    target.cbSelected = null;
    target.vPicIV = null;
    target.vTitleTV = null;
    target.vContainerView = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvDuration = null;
  }
}
