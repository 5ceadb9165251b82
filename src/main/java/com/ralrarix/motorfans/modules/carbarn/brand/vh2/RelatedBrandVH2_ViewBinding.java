/*
 * Looks up RelatedBrandVH2's logo image and name text by id in the given view and stores them on
 * the holder. unbind drops both references and the holder. A missing or wrongly typed view fails
 * while the binding is being built, and the error names the field.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RelatedBrandVH2_ViewBinding implements Unbinder {
  private RelatedBrandVH2 target;

  @UiThread
  public RelatedBrandVH2_ViewBinding(RelatedBrandVH2 target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.vh_related_brand_img_logo, "field 'imgLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_related_brand_tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedBrandVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.imgLogo = null;
    target.tvName = null;
  }
}
