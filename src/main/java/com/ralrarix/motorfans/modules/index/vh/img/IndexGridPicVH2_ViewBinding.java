/*
 * Finds each view that the IndexGridPicVH2 fields need inside the inflated item view, assigns it
 * to the holder, and clears those fields again on unbind. Every lookup is required: ButterKnife's
 * Utils throws IllegalStateException, naming the field through the description string, when an id
 * is missing or the view has the wrong type. The constructor is marked for the UI thread, and
 * unbind can succeed only once.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class IndexGridPicVH2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null afterwards marks the binding as already released.
   */
  private IndexGridPicVH2 target;

  @UiThread
  public IndexGridPicVH2_ViewBinding(IndexGridPicVH2 target, View source) {
    this.target = target;

    // Each ID must exist in the layout the Creator inflates, and each view must be of the
    // requested class before it is cast.
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_pic3, "field 'imgPic3'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_tv_title, "field 'tvTitle'", TextView.class);
    target.vPicSubItemLL = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_ll, "field 'vPicSubItemLL'", LinearLayout.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_grid_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
    // Plain findRequiredView, with no type check, because the field is declared as View.
    target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGridPicVH2 target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so setData must not run on the holder again.
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.tvTitle = null;
    target.vPicSubItemLL = null;
    target.vPicSubItemPicNumTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
    target.vCarContainer = null;
    target.vCarNameTV = null;
    target.vCarPriceTV = null;
    target.vCarIV = null;
  }
}
