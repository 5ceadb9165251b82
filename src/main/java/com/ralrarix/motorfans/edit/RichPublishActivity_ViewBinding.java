/*
 * Binds the rich-publish screen's toolbar title, tip and list views to RichPublishActivity fields,
 * and routes the cancel and publish buttons to its single onViewClicked method. Both listeners
 * pass on the clicked view, so the activity tells the two buttons apart by id. unbind clears the
 * fields and listeners, and it throws if called a second time.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class RichPublishActivity_ViewBinding implements Unbinder {
  private RichPublishActivity target;

  /**
   * Kept only so unbind can detach the cancel listener; mPublishView serves the publish button the
   * same way.
   */
  private View mCancelView;

  private View mPublishView;

  @UiThread
  public RichPublishActivity_ViewBinding(RichPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichPublishActivity_ViewBinding(final RichPublishActivity target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextToolTip = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tip, "field 'mTextToolTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onViewClicked switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    mPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichPublishActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mTextToolTip = null;

    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mPublishView.setOnClickListener(null);
    mPublishView = null;

  }
}
