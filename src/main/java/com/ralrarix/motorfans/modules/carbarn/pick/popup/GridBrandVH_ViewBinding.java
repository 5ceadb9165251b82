/*
 * Assigns the grid cell's logo and name views by id onto GridBrandVH's fields, throwing if either
 * is missing or of the wrong type. unbind clears them and throws if called a second time.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class GridBrandVH_ViewBinding implements Unbinder {
  private GridBrandVH target;

  @UiThread
  public GridBrandVH_ViewBinding(GridBrandVH target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'img'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridBrandVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvName = null;
  }
}
