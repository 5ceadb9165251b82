/*
 * Connects ParagraphVH2.text to the TextView with id text in source and clears that field on
 * unbind. A missing view, or one of another type, makes the constructor throw.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ParagraphVH2_ViewBinding implements Unbinder {
  private ParagraphVH2 target;

  @UiThread
  public ParagraphVH2_ViewBinding(ParagraphVH2 target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParagraphVH2 target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
