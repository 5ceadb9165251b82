/*
 * Finds the logo image, the logo letter, the name and the description views by id in the row and
 * assigns them to the holder. unbind nulls all four and the target, so a second call throws.
 */
package com.ralrarix.motorfans.home.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LabelGroupVH2_ViewBinding implements Unbinder {
  private LabelGroupVH2 target;

  @UiThread
  public LabelGroupVH2_ViewBinding(LabelGroupVH2 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another view type, so one
    // mismatch fails the whole holder creation.
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mImageLogo'", ImageView.class);
    target.mTextLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTextLogo'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelGroupVH2 target = this.target;
    // Guards against a repeat unbind, which would otherwise null fields on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageLogo = null;
    target.mTextLogo = null;
    target.mTextName = null;
    target.mTextDesc = null;
  }
}
