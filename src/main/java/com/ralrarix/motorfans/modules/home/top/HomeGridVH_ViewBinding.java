/*
 * Connects HomeGridVH's icon, name and container fields to the views with matching ids inside the
 * item view, and clears them again on unbind. Binding throws if an id is missing or the view has
 * the wrong type.
 */
package com.ralrarix.motorfans.modules.home.top;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeGridVH_ViewBinding implements Unbinder {
  private HomeGridVH target;

  @UiThread
  public HomeGridVH_ViewBinding(HomeGridVH target, View source) {
    this.target = target;

    target.vIconIV = Utils.findRequiredViewAsType(source, R.id.item_top_icon, "field 'vIconIV'", ImageView.class);
    target.vTopName = Utils.findRequiredViewAsType(source, R.id.item_top_name, "field 'vTopName'", TextView.class);
    target.vTopContainerLL = Utils.findRequiredViewAsType(source, R.id.item_top_container, "field 'vTopContainerLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGridVH target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIconIV = null;
    target.vTopName = null;
    target.vTopContainerLL = null;
  }
}
