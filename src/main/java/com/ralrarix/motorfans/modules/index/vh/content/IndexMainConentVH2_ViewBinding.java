/*
 * Attaches an IndexMainConentVH2 to the nine views of its card layout by id and detaches it again.
 * The constructor must run before the holder touches any of these fields, and unbind may succeed
 * only once. It clears the target reference first, so a second call throws IllegalStateException,
 * and then nulls every field so the holder no longer keeps the view tree.
 */
package com.ralrarix.motorfans.modules.index.vh.content;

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

public class IndexMainConentVH2_ViewBinding implements Unbinder {
  private IndexMainConentVH2 target;

  @UiThread
  public IndexMainConentVH2_ViewBinding(IndexMainConentVH2 target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with an exception naming the field,
    // rather than at first use.
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vContentTV = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_content, "field 'vContentTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.linkView = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_link, "field 'linkView'", HomeFeedItemLinkView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_bottom, "field 'bottomView'", IndexItemBottomView.class);
    // The car container is looked up as a plain View with no class check, because the holder calls
    // only View methods on it; every other lookup here also checks the view's class.
    target.vCarContainer = Utils.findRequiredView(source, R.id.car_container, "field 'vCarContainer'");
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'vCarNameTV'", TextView.class);
    target.vCarPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'vCarPriceTV'", TextView.class);
    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'vCarIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMainConentVH2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vTitleTV = null;
    target.vContentTV = null;
    target.authorCertifyView = null;
    target.linkView = null;
    target.bottomView = null;
    target.vCarContainer = null;
    target.vCarNameTV = null;
    target.vCarPriceTV = null;
    target.vCarIV = null;
  }
}
