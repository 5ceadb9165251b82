/*
 * Connects CreateGroupVH2's two TextView fields to the tv_logo and tv_name views of a row, and
 * later clears them.
 */
package com.ralrarix.motorfans.group.vo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CreateGroupVH2_ViewBinding implements Unbinder {
  private CreateGroupVH2 target;

  @UiThread
  public CreateGroupVH2_ViewBinding(CreateGroupVH2 target, View source) {
    this.target = target;

    // Each lookup fails at once if the row lacks that id or the view is not a TextView.
    target.mTextLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTextLogo'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupVH2 target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextLogo = null;
    target.mTextName = null;
  }
}
