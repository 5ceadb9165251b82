/*
 * Connects SelectGroupNameVH2's name TextView to the row's tv_name view and releases it on unbind.
 */
package com.ralrarix.motorfans.group.vo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SelectGroupNameVH2_ViewBinding implements Unbinder {
  private SelectGroupNameVH2 target;

  @UiThread
  public SelectGroupNameVH2_ViewBinding(SelectGroupNameVH2 target, View source) {
    this.target = target;

    // Fails at once if the row has no tv_name view or if that view is not a TextView.
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupNameVH2 target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
