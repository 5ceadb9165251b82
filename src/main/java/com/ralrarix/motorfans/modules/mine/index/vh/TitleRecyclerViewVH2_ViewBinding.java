/*
 * Finds the title TextView and the nested RecyclerView of a TitleRecyclerViewVH2 in its item view,
 * assigns them to the holder, and nulls them on unbind so the holder no longer references the
 * views.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TitleRecyclerViewVH2_ViewBinding implements Unbinder {
  private TitleRecyclerViewVH2 target;

  @UiThread
  public TitleRecyclerViewVH2_ViewBinding(TitleRecyclerViewVH2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_rv_txt_title, "field 'tvTitle'", TextView.class);
    // Throws if the id is missing or the view is not a RecyclerView. The holder's constructor
    // relies on this field being set before it calls decorRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vh_rv_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleRecyclerViewVH2 target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
