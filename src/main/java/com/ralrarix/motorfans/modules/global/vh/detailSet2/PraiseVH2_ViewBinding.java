/*
 * Connects PraiseVH2's empty label, count label, avatar container and praise button to the views
 * with matching ids in source, and clears all four fields on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.view.PraiseView;

public class PraiseVH2_ViewBinding implements Unbinder {
  private PraiseVH2 target;

  @UiThread
  public PraiseVH2_ViewBinding(PraiseVH2 target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the praise layout
    // must provide all four views.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.layoutImgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs, "field 'layoutImgs'", LinearLayout.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.praiseView, "field 'praiseView'", PraiseView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseVH2 target = this.target;
    // Nulling target first makes the next unbind fail the check above and throw, so the bindings
    // are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmpty = null;
    target.tvPraiseCount = null;
    target.layoutImgs = null;
    target.praiseView = null;
  }
}
