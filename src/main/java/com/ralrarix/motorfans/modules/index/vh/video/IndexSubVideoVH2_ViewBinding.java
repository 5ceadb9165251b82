/*
 * Fills IndexSubVideoVH2's view fields by looking up each id in the inflated row, and nulls them
 * again in unbind. The holder's fields stay null until this constructor has run. unbind works only
 * once per binding: it takes the target, clears its reference, then clears every field it set. A
 * second call throws.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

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

public class IndexSubVideoVH2_ViewBinding implements Unbinder {
  private IndexSubVideoVH2 target;

  @UiThread
  public IndexSubVideoVH2_ViewBinding(IndexSubVideoVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
    // Declared as a plain View, so only presence is checked, not type.
    target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexSubVideoVH2 target = this.target;
    // target is cleared below, so this check makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPicIV = null;
    target.vTitleTV = null;
    target.vItemDurationTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
    target.vCarContainer = null;
    target.vCarNameTV = null;
    target.vCarPriceTV = null;
    target.vCarIV = null;
  }
}
