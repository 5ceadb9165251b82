/*
 * Stores the title text view found under the item view in the holder and clears it on unbind,
 * which may run only once.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TitleVH2_ViewBinding implements Unbinder {
  private TitleVH2 target;

  @UiThread
  public TitleVH2_ViewBinding(TitleVH2 target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleVH2 target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
