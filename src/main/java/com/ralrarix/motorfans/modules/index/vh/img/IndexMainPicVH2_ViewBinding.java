/*
 * Finds the views that IndexMainPicVH2 needs in its inflated item view, assigns them to the
 * holder's fields, and nulls them again on unbind. Each lookup is required, so a missing id or a
 * wrong view type throws IllegalStateException naming the field from its description string.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;

public class IndexMainPicVH2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private IndexMainPicVH2 target;

  @UiThread
  public IndexMainPicVH2_ViewBinding(IndexMainPicVH2 target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_tv_title, "field 'tvTitle'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_main_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
    // Plain findRequiredView because the field is typed as View.
    target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMainPicVH2 target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the holder's view fields are null, so setData must not be called on it again.
    target.imgCover = null;
    target.tvTitle = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
    target.vCarContainer = null;
    target.vCarNameTV = null;
    target.vCarPriceTV = null;
    target.vCarIV = null;
  }
}
