/*
 * Looks up the required RecyclerView in the fragment's view and stores it in mRecyclerView,
 * failing at bind time if the id is missing or has another view type; unbind clears the field and
 * throws if called a second time.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CompareSelectFragment_ViewBinding implements Unbinder {
  private CompareSelectFragment target;

  @UiThread
  public CompareSelectFragment_ViewBinding(CompareSelectFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
