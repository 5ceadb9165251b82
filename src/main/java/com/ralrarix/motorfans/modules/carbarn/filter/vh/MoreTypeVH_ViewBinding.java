/*
 * Fills MoreTypeVH's two view fields by id from a source view and nulls them on unbind. Binding
 * happens once in the constructor, and a second unbind is rejected.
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

public class MoreTypeVH_ViewBinding implements Unbinder {
  private MoreTypeVH target;

  @UiThread
  public MoreTypeVH_ViewBinding(MoreTypeVH target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes this lookup throw instead of leaving the
    // field null.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_rb_recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.filter_rb_title, "field 'vTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTypeVH target = this.target;
    // Clearing target first makes any later unbind call throw with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vTitleTV = null;
  }
}
