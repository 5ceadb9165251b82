/*
 * Butter Knife binding for ActivityListActivity: it assigns the filter label, the list, the sticky
 * header container, the popup background and the container by id, and wires the back view to
 * onBackImageClick. unbind nulls those fields and removes the click listener, and a second call
 * throws.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.rv.sticky.FakeStickyHeaderContainer;

public class ActivityListActivity_ViewBinding implements Unbinder {
  private ActivityListActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View backView;

  @UiThread
  public ActivityListActivity_ViewBinding(ActivityListActivity target) {
    // When only the activity is given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityListActivity_ViewBinding(final ActivityListActivity target, View source) {
    this.target = target;

    View view;
    target.mCheckedTextView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mCheckedTextView'", CheckedTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", FakeStickyHeaderContainer.class);
    target.vPopupBgView = Utils.findRequiredView(source, R.id.view_bg_popup, "field 'vPopupBgView'");
    target.vContainerFL = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainerFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onBackImageClick'");
    backView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before the first one is
    // handled, so a quick double tap calls onBackPressed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckedTextView = null;
    target.mRecyclerView = null;
    target.mHeaderContainer = null;
    target.vPopupBgView = null;
    target.vContainerFL = null;

    // Removing the listener also drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
