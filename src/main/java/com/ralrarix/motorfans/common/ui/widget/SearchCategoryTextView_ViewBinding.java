/*
 * Finds the container and text view by id inside a source view and stores them in the target's
 * fields, failing if either id is missing or has the wrong type. unbind nulls both fields and the
 * stored target, so it works only once.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchCategoryTextView_ViewBinding implements Unbinder {
  private SearchCategoryTextView target;

  @UiThread
  public SearchCategoryTextView_ViewBinding(SearchCategoryTextView target) {
    // The target is itself the view that holds the inflated layout, so it also serves as the
    // lookup source.
    this(target, target);
  }

  @UiThread
  public SearchCategoryTextView_ViewBinding(SearchCategoryTextView target, View source) {
    this.target = target;

    target.vContainerFL = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainerFL'", FrameLayout.class);
    target.vTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'vTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoryTextView target = this.target;
    // A second unbind call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainerFL = null;
    target.vTextView = null;
  }
}
