/*
 * Binds the four view fields of BrandChooseActivity to their layout views and later clears them.
 * The one-argument constructor searches from the window's decor view. Each lookup throws when its
 * id is missing or the view has another type.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.SideBar;

public class BrandChooseActivity_ViewBinding implements Unbinder {
  private BrandChooseActivity target;

  @UiThread
  public BrandChooseActivity_ViewBinding(BrandChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandChooseActivity_ViewBinding(BrandChooseActivity target, View source) {
    this.target = target;

    target.lvCarBrands = Utils.findRequiredViewAsType(source, R.id.brands_selector_lv_brands, "field 'lvCarBrands'", ListView.class);
    target.sideBarAlphaBets = Utils.findRequiredViewAsType(source, R.id.brands_selector_sidebar, "field 'sideBarAlphaBets'", SideBar.class);
    target.barImgBack = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandChooseActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCarBrands = null;
    target.sideBarAlphaBets = null;
    target.barImgBack = null;
    target.barTvTitle = null;
  }
}
