/*
 * Connects SelectGroupVH2's icon ImageView and its two TextViews to the row's ri_icon, tv_logo and
 * tv_name views, and nulls them on unbind.
 */
package com.ralrarix.motorfans.group.vo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectGroupVH2_ViewBinding implements Unbinder {
  private SelectGroupVH2 target;

  @UiThread
  public SelectGroupVH2_ViewBinding(SelectGroupVH2 target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view has another type.
    target.mImageIcon = Utils.findRequiredViewAsType(source, R.id.ri_icon, "field 'mImageIcon'", ImageView.class);
    target.mTextLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTextLogo'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw.
    this.target = null;

    target.mImageIcon = null;
    target.mTextLogo = null;
    target.mTextName = null;
  }
}
