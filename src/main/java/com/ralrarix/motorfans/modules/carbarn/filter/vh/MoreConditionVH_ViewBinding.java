/*
 * Connects MoreConditionVH's text and close-icon fields to the views with ids tv_content and
 * id_close inside the row, and sets them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreConditionVH_ViewBinding implements Unbinder {
  private MoreConditionVH target;

  @UiThread
  public MoreConditionVH_ViewBinding(MoreConditionVH target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type, and the quoted field name goes
    // into that error.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.id_close, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreConditionVH target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.imgDelete = null;
  }
}
