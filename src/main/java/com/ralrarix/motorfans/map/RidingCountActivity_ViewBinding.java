/*
 * Binds the count text view of a RidingCountActivity layout into mTextCount, failing if tv_count
 * is missing or is not a CondensedTextView. unbind clears that field and may run only once.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.CondensedTextView;

public class RidingCountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeated unbind throws instead of clearing twice.
   */
  private RidingCountActivity target;

  @UiThread
  public RidingCountActivity_ViewBinding(RidingCountActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RidingCountActivity_ViewBinding(RidingCountActivity target, View source) {
    this.target = target;

    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", CondensedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RidingCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCount = null;
  }
}
