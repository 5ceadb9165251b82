/*
 * Connects an energy task row's views to the fields of its EnergyTaskAdapter.MyViewHolder, then
 * clears them again. The constructor looks up each view by id inside the row and stores it on the
 * holder. unbind sets every one of those fields back to null. It works once per constructor call
 * and throws if called again.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class EnergyTaskAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private EnergyTaskAdapter.MyViewHolder holder;

  @UiThread
  public EnergyTaskAdapter$MyViewHolder_ViewBinding(EnergyTaskAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // The findRequired calls throw an exception naming the field when the id is not in the row, so
    // a layout missing any of these views fails at binding time rather than at first use. The
    // AsType variant also casts the view to the given class.
    holder.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    holder.textName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'textName'", TextView.class);
    holder.imageScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'imageScore'", ImageView.class);
    holder.textPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'textPlus'", TextView.class);
    holder.textScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'textScore'", CondensedTextView.class);
    holder.textProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textProgress'", TextView.class);
    holder.textCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textCount'", TextView.class);
    holder.progressBar = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'progressBar'", PictureProgressBar.class);
    holder.textAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'textAction'", TextView.class);
    holder.viewScore = Utils.findRequiredView(source, R.id.view_score, "field 'viewScore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyTaskAdapter.MyViewHolder holder = this.holder;
    // A second unbind lands here, because the first one nulled the holder reference before
    // clearing the fields.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.viewLine = null;
    holder.textName = null;
    holder.imageScore = null;
    holder.textPlus = null;
    holder.textScore = null;
    holder.textProgress = null;
    holder.textCount = null;
    holder.progressBar = null;
    holder.textAction = null;
    holder.viewScore = null;
  }
}
