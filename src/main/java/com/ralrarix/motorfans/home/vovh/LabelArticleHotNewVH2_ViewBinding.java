/*
 * Looks up the switch by id in the row view and assigns it to the holder. unbind nulls both the
 * field and the target, so it can succeed only once.
 */
package com.ralrarix.motorfans.home.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class LabelArticleHotNewVH2_ViewBinding implements Unbinder {
  private LabelArticleHotNewVH2 target;

  @UiThread
  public LabelArticleHotNewVH2_ViewBinding(LabelArticleHotNewVH2 target, View source) {
    this.target = target;

    // Throws if the inflated layout lacks this id or the view is not a SwitchCompat.
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_hot_new, "field 'mSwitchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelArticleHotNewVH2 target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchCompat = null;
  }
}
