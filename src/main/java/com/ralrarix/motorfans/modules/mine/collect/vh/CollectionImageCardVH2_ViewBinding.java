/*
 * Butter Knife binding for CollectionImageCardVH2. The constructor looks up each annotated view in
 * source by id and assigns it to the holder's field, and unbind clears those fields again.
 * Construction is marked for the UI thread, and unbind may run only once.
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

public class CollectionImageCardVH2_ViewBinding implements Unbinder {
  private CollectionImageCardVH2 target;

  @UiThread
  public CollectionImageCardVH2_ViewBinding(CollectionImageCardVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has the wrong type.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_info, "field 'tvInfo'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
    // These two fields are typed as View, so plain findRequiredView is used without a type check.
    // A missing id still throws.
    target.vDeleteView = Utils.findRequiredView(source, R.id.container, "field 'vDeleteView'");
    target.vRootView = Utils.findRequiredView(source, R.id.main_root, "field 'vRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionImageCardVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    // Nulling the fields drops the holder's references to the layout's views.
    target.imgCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.vPicSubItemPicNumTV = null;
    target.vDeleteView = null;
    target.vRootView = null;
  }
}
