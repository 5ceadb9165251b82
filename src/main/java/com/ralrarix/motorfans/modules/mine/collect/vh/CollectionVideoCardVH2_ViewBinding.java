/*
 * Assigns the card's view fields from an inflated item view and clears them again. Each field is
 * looked up by its resource id in the source view. Butter Knife's required lookups throw if an id
 * is missing, and typed lookups also check the view class. unbind may run once; after that this
 * binding no longer refers to the holder.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CollectionVideoCardVH2_ViewBinding implements Unbinder {
  private CollectionVideoCardVH2 target;

  @UiThread
  public CollectionVideoCardVH2_ViewBinding(CollectionVideoCardVH2 target, View source) {
    this.target = target;

    // The string names the field in the error message when the lookup fails.
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_info, "field 'vHintTV'", TextView.class);
    // Untyped lookup, because these fields are declared as plain View.
    target.vContainerView = Utils.findRequiredView(source, R.id.vh_record_video_item_container, "field 'vContainerView'");
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_duration, "field 'tvDuration'", TextView.class);
    target.vDeleteView = Utils.findRequiredView(source, R.id.container, "field 'vDeleteView'");
    target.vRootView = Utils.findRequiredView(source, R.id.main_root, "field 'vRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionVideoCardVH2 target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding releases the holder even though
    // the local copy is still used below.
    this.target = null;

    target.vPicIV = null;
    target.vTitleTV = null;
    target.vHintTV = null;
    target.vContainerView = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvDuration = null;
    target.vDeleteView = null;
    target.vRootView = null;
  }
}
