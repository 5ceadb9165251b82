/*
 * Binds SearchHotCarItemVH2's image, caption and container views from the card layout and clears
 * all three on unbind.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class SearchHotCarItemVH2_ViewBinding implements Unbinder {
  private SearchHotCarItemVH2 target;

  @UiThread
  public SearchHotCarItemVH2_ViewBinding(SearchHotCarItemVH2 target, View source) {
    this.target = target;

    target.vCarIV = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'vCarIV'", ImageView.class);
    target.vCarNameTV = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'vCarNameTV'", TextView.class);
    // The container must be a LinearLayout to match the field type; a view of another type under
    // that id would fail this typed lookup.
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotCarItemVH2 target = this.target;
    // Throws if unbind already ran, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCarIV = null;
    target.vCarNameTV = null;
    target.vContainer = null;
  }
}
