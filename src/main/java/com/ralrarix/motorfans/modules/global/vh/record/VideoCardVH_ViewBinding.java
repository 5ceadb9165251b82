/*
 * Connects a VideoCardVH to its inflated item view. The constructor looks up six required views by
 * id and types them into the holder's fields, and unbind nulls them again. A view that is absent
 * or of another type fails here, and the quoted field name appears in the message.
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

public class VideoCardVH_ViewBinding implements Unbinder {
  private VideoCardVH target;

  @UiThread
  public VideoCardVH_ViewBinding(VideoCardVH target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vHintTV = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_tv_info, "field 'vHintTV'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.vh_record_video_item_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCardVH target = this.target;
    // Because target is cleared before the fields, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the holder's references to its views.
    target.tvMonth = null;
    target.tvDay = null;
    target.vPicIV = null;
    target.vTitleTV = null;
    target.vHintTV = null;
    target.tvDuration = null;
  }
}
