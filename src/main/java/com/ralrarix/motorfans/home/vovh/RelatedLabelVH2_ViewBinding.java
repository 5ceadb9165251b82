/*
 * Assigns the label-name TextView from the row to the holder's field. unbind clears it and the
 * target, and throws if called again.
 */
package com.ralrarix.motorfans.home.vovh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RelatedLabelVH2_ViewBinding implements Unbinder {
  private RelatedLabelVH2 target;

  @UiThread
  public RelatedLabelVH2_ViewBinding(RelatedLabelVH2 target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view is not a TextView.
    target.mTextLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTextLabelName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedLabelVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLabelName = null;
  }
}
