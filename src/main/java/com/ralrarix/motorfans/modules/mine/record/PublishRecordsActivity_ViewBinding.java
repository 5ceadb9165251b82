/*
 * Links the activity's five @BindView fields to the views with those ids, and releases them again.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given root. Each lookup must find a view of the declared type. unbind nulls the fields and
 * may succeed only once.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.NumBadge;

public class PublishRecordsActivity_ViewBinding implements Unbinder {
  private PublishRecordsActivity activity;

  @UiThread
  public PublishRecordsActivity_ViewBinding(PublishRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRecordsActivity_ViewBinding(PublishRecordsActivity target, View source) {
    this.activity = target;

    target.mBarBack = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_back, "field 'mBarBack'", ImageView.class);
    target.mBarDraft = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_draft, "field 'mBarDraft'", TextView.class);
    target.mBarDraftCount = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_bar_draft_count, "field 'mBarDraftCount'", NumBadge.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_pager_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fg_post_collection_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRecordsActivity target = this.activity;
    // A second unbind finds activity already null and throws, so teardown must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so this check fails on any later call.
    this.activity = null;

    target.mBarBack = null;
    target.mBarDraft = null;
    target.mBarDraftCount = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
