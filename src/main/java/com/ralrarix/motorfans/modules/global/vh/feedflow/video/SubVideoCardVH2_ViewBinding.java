/*
 * Connects a SubVideoCardVH2 to the views inside its item layout, and later disconnects it. The
 * constructor looks up five views under source by id and writes each into the holder's matching
 * field. Utils.findRequiredViewAsType throws if an id is absent or the view has another type, and
 * the quoted field name goes into that error. unbind() clears the holder reference first and then
 * the five fields, so it works once and a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class SubVideoCardVH2_ViewBinding implements Unbinder {
  private SubVideoCardVH2 target;

  @UiThread
  public SubVideoCardVH2_ViewBinding(SubVideoCardVH2 target, View source) {
    this.target = target;

    target.vPicIV = Utils.findRequiredViewAsType(source, R.id.vh_pic_sub_item_pic, "field 'vPicIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_tv_title, "field 'vTitleTV'", TextView.class);
    target.vItemDurationTV = Utils.findRequiredViewAsType(source, R.id.vh_video_main_item_duration, "field 'vItemDurationTV'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_video_sub_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.home_feed_bottom_count, "field 'tvHintInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubVideoCardVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPicIV = null;
    target.vTitleTV = null;
    target.vItemDurationTV = null;
    target.authorCertifyView = null;
    target.tvHintInfo = null;
  }
}
