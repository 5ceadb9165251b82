/*
 * Binds DetailActivity2's flContainer field to the fl_container view, searching the window's decor
 * view unless another root is given. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class DetailActivity2_ViewBinding implements Unbinder {
  private DetailActivity2 target;

  @UiThread
  public DetailActivity2_ViewBinding(DetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity2_ViewBinding(DetailActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a FrameLayout.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    target.flContainer = null;
  }
}
