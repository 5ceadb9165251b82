/*
 * Binds the single img field of a CoverCardVH2 from its item view and nulls it on unbind. A
 * missing or non-ImageView img throws IllegalStateException at construction, and a second unbind
 * also throws.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class CoverCardVH2_ViewBinding implements Unbinder {
  private CoverCardVH2 target;

  @UiThread
  public CoverCardVH2_ViewBinding(CoverCardVH2 target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverCardVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
