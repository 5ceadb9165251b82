/*
 * Looks up the title bar and the two RecyclerViews by id under a root view and assigns them to the
 * activity's fields; unbind later nulls the same three fields. Utils.findRequiredViewAsType throws
 * if a view is missing or has another type, so a layout without one of these ids fails when the
 * binding is built.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

/**
 * Fills the activity's view fields from its layout. unbind clears them again.
 */
public class ChoosePatternActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind throw.
   */
  private ChoosePatternActivity target;

  @UiThread
  public ChoosePatternActivity_ViewBinding(ChoosePatternActivity target) {
    // With no root given, the search starts at the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePatternActivity_ViewBinding(ChoosePatternActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.choose_pattern_bar, "field 'titleBar'", BarStyle4.class);
    target.rvTabs = Utils.findRequiredViewAsType(source, R.id.choose_pattern_rv_tabs, "field 'rvTabs'", RecyclerView.class);
    target.rvPatterns = Utils.findRequiredViewAsType(source, R.id.choose_pattern_rv_patterns, "field 'rvPatterns'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatternActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvTabs = null;
    target.rvPatterns = null;
  }
}
