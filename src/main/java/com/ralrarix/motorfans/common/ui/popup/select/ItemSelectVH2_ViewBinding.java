/*
 * A Butter Knife binding for one select row. It fills the row's TextView from the tv_item id,
 * which is required, and unbind nulls it.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ItemSelectVH2_ViewBinding implements Unbinder {
  private ItemSelectVH2 target;

  @UiThread
  public ItemSelectVH2_ViewBinding(ItemSelectVH2 target, View source) {
    this.target = target;

    target.vItemTV = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'vItemTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSelectVH2 target = this.target;
    // A repeated unbind throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vItemTV = null;
  }
}
