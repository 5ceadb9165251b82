/*
 * Connects the heading TextView of a ParagraphVH to its layout by id and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ParagraphVH_ViewBinding implements Unbinder {
  private ParagraphVH target;

  @UiThread
  public ParagraphVH_ViewBinding(ParagraphVH target, View source) {
    this.target = target;

    // Throws if no TextView with this id is found in the item view.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParagraphVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
