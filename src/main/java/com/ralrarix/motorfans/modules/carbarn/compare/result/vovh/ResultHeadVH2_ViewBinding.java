/*
 * Binds the five views of the motor head holder by id and releases them on unbind. Each lookup
 * throws if the layout has no view of the expected type under that id. A layout change that drops
 * or retypes one of these views therefore fails as soon as the holder is created.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.RoundImageView;

public class ResultHeadVH2_ViewBinding implements Unbinder {
  private ResultHeadVH2 target;

  @UiThread
  public ResultHeadVH2_ViewBinding(ResultHeadVH2 target, View source) {
    this.target = target;

    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.result_car_head_cover, "field 'mImageCover'", RoundImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.result_car_head_name, "field 'mTextName'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.result_car_head_price, "field 'mTextPrice'", TextView.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.result_car_head_praise_delete, "field 'mImageDelete'", ImageView.class);
    target.mImageChange = Utils.findRequiredViewAsType(source, R.id.result_car_head_change, "field 'mImageChange'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultHeadVH2 target = this.target;
    // Unbinding twice throws, because the first call nulls the target. The views are then nulled
    // so the holder no longer keeps them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCover = null;
    target.mTextName = null;
    target.mTextPrice = null;
    target.mImageDelete = null;
    target.mImageChange = null;
  }
}
