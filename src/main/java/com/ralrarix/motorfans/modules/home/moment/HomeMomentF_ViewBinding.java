/*
 * Binds the fragment's tab strip, pager and publish button from a root view, and routes clicks on
 * the publish button to clickPublish through a debouncing listener. unbind clears those fields and
 * the listener and can run only once; a second call throws.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.milero.ui.pagerslidingtabstrip.MPagerSlidingTabStrip;

public class HomeMomentF_ViewBinding implements Unbinder {
  private HomeMomentF target;

  private View publishView;

  @UiThread
  public HomeMomentF_ViewBinding(final HomeMomentF target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type.
    target.vTabStripView = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'vTabStripView'", MPagerSlidingTabStrip.class);
    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.id_pub, "field 'vPublishIV' and method 'clickPublish'");
    target.vPublishIV = Utils.castView(view, R.id.id_pub, "field 'vPublishIV'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMomentF target = this.target;
    // target is nulled on the first unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTabStripView = null;
    target.vViewPager = null;
    target.vPublishIV = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
