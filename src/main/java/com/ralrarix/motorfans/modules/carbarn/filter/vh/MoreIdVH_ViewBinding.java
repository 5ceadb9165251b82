/*
 * Connects MoreIdVH's grid RecyclerView and title label to the views filter_rb_recyclerview and
 * filter_rb_title, and sets them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MoreIdVH_ViewBinding implements Unbinder {
  private MoreIdVH target;

  @UiThread
  public MoreIdVH_ViewBinding(MoreIdVH target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the view is missing or has another type.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_rb_recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.filter_rb_title, "field 'vTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreIdVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means calling unbind twice throws.
    this.target = null;

    target.vRecyclerView = null;
    target.vTitleTV = null;
  }
}
