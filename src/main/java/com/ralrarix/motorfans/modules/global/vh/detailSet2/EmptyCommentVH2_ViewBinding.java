/*
 * Looks up tvEmpty for an EmptyCommentVH2 and clears it on unbind. The lookup throws
 * IllegalStateException if the layout has no TextView with that id, and unbind throws if it is
 * called a second time.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class EmptyCommentVH2_ViewBinding implements Unbinder {
  private EmptyCommentVH2 target;

  @UiThread
  public EmptyCommentVH2_ViewBinding(EmptyCommentVH2 target, View source) {
    this.target = target;

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyCommentVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
  }
}
