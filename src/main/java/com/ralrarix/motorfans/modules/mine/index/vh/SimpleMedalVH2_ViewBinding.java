/*
 * Wires the single medal image into SimpleMedalVH2 by id and nulls it on unbind; the required
 * lookup throws if the layout lacks that image.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SimpleMedalVH2_ViewBinding implements Unbinder {
  private SimpleMedalVH2 target;

  @UiThread
  public SimpleMedalVH2_ViewBinding(SimpleMedalVH2 target, View source) {
    this.target = target;

    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.vh_medal_img, "field 'imgMedal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMedalVH2 target = this.target;
    // The target is released first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMedal = null;
  }
}
