/*
 * Connects the list, the content frame and the dimmed background of a CatalogPopWin to their views
 * in the popup layout, and nulls them on unbind.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CatalogPopWin_ViewBinding implements Unbinder {
  private CatalogPopWin target;

  @UiThread
  public CatalogPopWin_ViewBinding(CatalogPopWin target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view type differs, so a layout mismatch fails
    // immediately instead of causing later null errors.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layoutContent'", FrameLayout.class);
    // blackView only needs click handling, so it is looked up untyped as a plain View.
    target.blackView = Utils.findRequiredView(source, R.id.blackView, "field 'blackView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogPopWin target = this.target;
    // Unbinding twice throws, which exposes a double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.layoutContent = null;
    target.blackView = null;
  }
}
