/*
 * Finds the six text views of the user ride-summary row by id and assigns them to the holder:
 * total length, the two total counters, average speed, maximum length and maximum speed. unbind
 * sets all six back to null, and a second call to unbind throws.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public final class TraceRecordAdapter$UserTraceInfoViewHolder_ViewBinding implements Unbinder {
  private TraceRecordAdapter.UserTraceInfoViewHolder target;

  @UiThread
  public TraceRecordAdapter$UserTraceInfoViewHolder_ViewBinding(
      TraceRecordAdapter.UserTraceInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is not found or the view is not a TextView, and the quoted
    // field name appears in the message.
    target.tvTotalLength = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total, "field 'tvTotalLength'", TextView.class);
    target.tvTotalTimes1 = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total_times, "field 'tvTotalTimes1'", TextView.class);
    // tvTotalTime is bound to the id ending in total_times2, while tvTotalTimes1 above is bound to
    // total_times, so the field names and ids do not pair up by suffix.
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.trace_item_user_tv_total_times2, "field 'tvTotalTime'", TextView.class);
    target.tvAverageSpeeds = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_average_speed, "field 'tvAverageSpeeds'", TextView.class);
    target.tvMaxLength = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_maxlength, "field 'tvMaxLength'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.trace_item_uinfo_tv_maxspeed, "field 'tvMaxSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    TraceRecordAdapter.UserTraceInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the holder with no references to the row's views.
    target.tvTotalLength = null;
    target.tvTotalTimes1 = null;
    target.tvTotalTime = null;
    target.tvAverageSpeeds = null;
    target.tvMaxLength = null;
    target.tvMaxSpeed = null;
  }
}
