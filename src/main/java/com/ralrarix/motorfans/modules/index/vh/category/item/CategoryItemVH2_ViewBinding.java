/*
 * Links a CategoryItemVH2 to the three views of its row by id, so the holder's annotated fields
 * are filled before use. unbind reverses this once: it drops the target first, so a second call
 * throws, and then nulls each view field.
 */
package com.ralrarix.motorfans.modules.index.vh.category.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CategoryItemVH2_ViewBinding implements Unbinder {
  private CategoryItemVH2 target;

  @UiThread
  public CategoryItemVH2_ViewBinding(CategoryItemVH2 target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is of another class,
    // rather than leaving a null field.
    target.vTagIV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_iv, "field 'vTagIV'", ImageView.class);
    target.vTagTV = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_tv, "field 'vTagTV'", TextView.class);
    target.vTagFL = Utils.findRequiredViewAsType(source, R.id.vh_home_tag_item_fl, "field 'vTagFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemVH2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vTagIV = null;
    target.vTagTV = null;
    target.vTagFL = null;
  }
}
