/*
 * Assigns the TextView with id recommend_tv to an IndexDropCntVH2's vCntTV field, and sets that
 * field back to null on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class IndexDropCntVH2_ViewBinding implements Unbinder {
  private IndexDropCntVH2 target;

  @UiThread
  public IndexDropCntVH2_ViewBinding(IndexDropCntVH2 target, View source) {
    this.target = target;

    target.vCntTV = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'vCntTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDropCntVH2 target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCntTV = null;
  }
}
