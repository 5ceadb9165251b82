/*
 * Binds the attribute row holder's two text views and nested RecyclerView by id, and clears them
 * on unbind. A missing view, or one of another type, under any of these ids makes the lookup throw
 * while the holder is created.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ResultItemVH2_ViewBinding implements Unbinder {
  private ResultItemVH2 target;

  @UiThread
  public ResultItemVH2_ViewBinding(ResultItemVH2 target, View source) {
    this.target = target;

    target.mTextFake = Utils.findRequiredViewAsType(source, R.id.result_item_fake, "field 'mTextFake'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.result_item_name, "field 'mTextName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_item_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultItemVH2 target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextFake = null;
    target.mTextName = null;
    target.mRecyclerView = null;
  }
}
