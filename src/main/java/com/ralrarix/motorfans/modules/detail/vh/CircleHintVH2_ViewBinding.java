/*
 * Fills CircleHintVH2's icon and name fields from its item view and clears them again on unbind,
 * which can run only once per instance.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CircleHintVH2_ViewBinding implements Unbinder {
  private CircleHintVH2 target;

  @UiThread
  public CircleHintVH2_ViewBinding(CircleHintVH2 target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, with the quoted field name in the message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field \'imgIcon\'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_location, "field \'tvName\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleHintVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
  }
}
