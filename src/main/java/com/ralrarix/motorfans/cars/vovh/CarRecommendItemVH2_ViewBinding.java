/*
 * Fills the image, name, description and container fields of CarRecommendItemVH2 from the row's
 * img_car, tv_name, tv_desc and item_container views. The first three are also checked for type,
 * and any missing view makes binding fail with an exception naming the field. unbind nulls all
 * four fields.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarRecommendItemVH2_ViewBinding implements Unbinder {
  private CarRecommendItemVH2 target;

  @UiThread
  public CarRecommendItemVH2_ViewBinding(CarRecommendItemVH2 target, View source) {
    this.target = target;

    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'vCarIV'", ImageView.class);
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'vCarNameTV'", TextView.class);
    target.vDescTV = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'vDescTV'", TextView.class);
    target.vContainerView = Utils.findRequiredView(source, R.id.item_container, "field 'vContainerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarRecommendItemVH2 target = this.target;
    // Throws on a second call, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCarIV = null;
    target.vCarNameTV = null;
    target.vDescTV = null;
    target.vContainerView = null;
  }
}
