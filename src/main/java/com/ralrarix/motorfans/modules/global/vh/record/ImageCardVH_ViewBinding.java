/*
 * Connects an ImageCardVH to its inflated item view. The constructor looks up six required views
 * by id and stores them in the holder's fields, and unbind clears them again.
 * findRequiredViewAsType fails if a view is absent or of another type, and it uses the quoted
 * field name in its message.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class ImageCardVH_ViewBinding implements Unbinder {
  private ImageCardVH target;

  @UiThread
  public ImageCardVH_ViewBinding(ImageCardVH target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_pic, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_image_item_tv_info, "field 'tvInfo'", TextView.class);
    target.vPicSubItemPicNumTV = Utils.findRequiredViewAsType(source, R.id.vo_pic_sub_item_num, "field 'vPicSubItemPicNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCardVH target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the holder's references to its views.
    target.tvMonth = null;
    target.tvDay = null;
    target.imgCover = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.vPicSubItemPicNumTV = null;
  }
}
