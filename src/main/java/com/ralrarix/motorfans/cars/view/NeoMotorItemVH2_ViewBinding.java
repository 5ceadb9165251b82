/*
 * Connects NeoMotorItemVH2's view fields to their views: the constructor looks up each id in the
 * source view and assigns the typed result, and unbind sets every field back to null. unbind may
 * run only once per binding.
 */
package com.ralrarix.motorfans.cars.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class NeoMotorItemVH2_ViewBinding implements Unbinder {
  private NeoMotorItemVH2 target;

  @UiThread
  public NeoMotorItemVH2_ViewBinding(NeoMotorItemVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout mismatch fails when the holder is built.
    target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvConfigs = Utils.findRequiredViewAsType(source, R.id.vh_neo_motor_configs, "field 'tvConfigs'", TextView.class);
    target.tvEssay = Utils.findRequiredViewAsType(source, R.id.vh_neo_motor_essay, "field 'tvEssay'", TextView.class);
    target.tvPics = Utils.findRequiredViewAsType(source, R.id.vh_neo_motor_pics, "field 'tvPics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeoMotorItemVH2 target = this.target;
    // A second unbind call throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, which is what makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.imgTip = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvSymbol = null;
    target.tvPrice = null;
    target.tvConfigs = null;
    target.tvEssay = null;
    target.tvPics = null;
  }
}
