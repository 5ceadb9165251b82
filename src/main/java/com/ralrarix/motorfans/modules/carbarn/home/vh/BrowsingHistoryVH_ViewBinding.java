/*
 * Binds the scroll container and the history row container of BrowsingHistoryVH from a source
 * view, and releases them on unbind. Each lookup throws if the id is missing or the view has
 * another type. Unbind may run only once.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BrowsingHistoryVH_ViewBinding implements Unbinder {
  private BrowsingHistoryVH target;

  @UiThread
  public BrowsingHistoryVH_ViewBinding(BrowsingHistoryVH target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layoutHistory, "field 'layoutHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingHistoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind hits the exception above.
    this.target = null;

    target.scrollView = null;
    target.layoutHistory = null;
  }
}
