/*
 * Connects BaseSimpleTitleCenterFragmentActivity to its title, right button and back button. The
 * constructor finds each required view, stores the two fields and routes both buttons' clicks
 * through debounced listeners to the activity's methods. unbind clears the fields and removes both
 * listeners.
 */
package com.ralrarix.motorfans.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class BaseSimpleTitleCenterFragmentActivity_ViewBinding
    implements Unbinder {

  private BaseSimpleTitleCenterFragmentActivity target;

  private View rightButtonView;

  private View backButtonView;

  @UiThread
  public BaseSimpleTitleCenterFragmentActivity_ViewBinding(
      BaseSimpleTitleCenterFragmentActivity target) {
    // The activity form searches from the window's decor view, so it only succeeds after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSimpleTitleCenterFragmentActivity_ViewBinding(
      final BaseSimpleTitleCenterFragmentActivity target, View source) {
    this.target = target;

    View view;

    // The view is found first as a plain view and then cast, so a missing id and a wrong type each
    // fail with a message naming the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mRightTV' and method 'onRightClick'");
    target.mRightTV = Utils.castView(view, R.id.btn_reset, "field 'mRightTV'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTvTitle'", TextView.class);

    // The back button has no field. Only the local reference kept here lets unbind remove its
    // listener. Its id comes from com.ralrarix.wanmt.R.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.id_back, "method 'onBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSimpleTitleCenterFragmentActivity target = this.target;
    // Unbinding twice throws instead of clearing a target that is already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRightTV = null;
    target.mTvTitle = null;

    // The right button is reached through its saved reference, because its field was set to null
    // just above.
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
