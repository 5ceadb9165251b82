/*
 * Finds the local trace row's text view and image view by id in the row view and assigns them to
 * the holder's fields. unbind sets those fields back to null, and it can run only once per
 * binding.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$LocalTraceViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.LocalTraceViewHolder target;

  @UiThread
  public TraceRecordAdapter$LocalTraceViewHolder_ViewBinding(
      TraceRecordAdapter.LocalTraceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has another type, and it
    // names the quoted field in the message.
    target.tvTraceInfo = Utils.findRequiredViewAsType(source, R.id.trace_item_local_info, "field 'tvTraceInfo'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.trace_item_local_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.LocalTraceViewHolder target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTraceInfo = null;
    target.imageView = null;
  }
}
