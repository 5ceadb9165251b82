/*
 * Finds the server trace row's route image and info text by id in the row view and assigns them to
 * the holder. unbind sets them back to null and can run only once per binding.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$NetTraceViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.NetTraceViewHolder target;

  @UiThread
  public TraceRecordAdapter$NetTraceViewHolder_ViewBinding(TraceRecordAdapter.NetTraceViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is not found or the view has another type; the quoted field name appears
    // in the message.
    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.trace_item_net_img, "field 'imgRoute'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.trace_item_net_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.NetTraceViewHolder target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRoute = null;
    target.tvInfo = null;
  }
}
