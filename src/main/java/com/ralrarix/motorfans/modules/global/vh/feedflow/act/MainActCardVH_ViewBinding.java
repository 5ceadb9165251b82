/*
 * Fills MainActCardVH's five view fields with the views found by id in its item view, and sets
 * them back to null on unbind. One instance serves one holder: unbind clears target, so a second
 * unbind throws IllegalStateException instead of running twice.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class MainActCardVH_ViewBinding implements Unbinder {
  private MainActCardVH target;

  @UiThread
  public MainActCardVH_ViewBinding(MainActCardVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, so a layout
    // mismatch fails when the holder is built.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_act_item_pic, "field 'imgCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_act_item_tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.vh_act_item_tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.vh_act_item_tv_status, "field 'tvStatus'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.vh_act_item_tv_join, "field 'tvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so no reference to the holder remains.
    this.target = null;

    target.imgCover = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvJoin = null;
  }
}
