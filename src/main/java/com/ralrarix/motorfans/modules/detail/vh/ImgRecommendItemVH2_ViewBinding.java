/*
 * Looks up ImgRecommendItemVH2's image, caption and container views in its item view and stores
 * them in the holder, then clears those fields on unbind, which succeeds only once per binding.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ImgRecommendItemVH2_ViewBinding implements Unbinder {
  private ImgRecommendItemVH2 target;

  @UiThread
  public ImgRecommendItemVH2_ViewBinding(ImgRecommendItemVH2 target, View source) {
    this.target = target;

    target.vImageView = Utils.findRequiredViewAsType(source, R.id.iv_recommend_item, "field \'vImageView\'", ImageView.class);
    target.vTextView = Utils.findRequiredViewAsType(source, R.id.tv_recommend_item, "field \'vTextView\'", TextView.class);
    // Any id not found, or found with another view class, throws with the quoted field name in the
    // message.
    target.vContainerLL = Utils.findRequiredViewAsType(source, R.id.container, "field \'vContainerLL\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgRecommendItemVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind stops at the check above.
    this.target = null;

    target.vImageView = null;
    target.vTextView = null;
    target.vContainerLL = null;
  }
}
