/*
 * Connects MomentFindActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The publish view is kept in a field so unbind can detach its
 * click listener once the target reference is dropped.
 */
package com.ralrarix.motorfans.modules.home.moment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MomentFindActivity_ViewBinding implements Unbinder {
  private MomentFindActivity target;

  private View publishView;

  @UiThread
  public MomentFindActivity_ViewBinding(MomentFindActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentFindActivity_ViewBinding(final MomentFindActivity target, View source) {
    this.target = target;

    target.vBackIV = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'vBackIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'vTitleTV'", TextView.class);
    View view;
    // findRequiredView fails when the id is missing, naming the method in its message.
    view = Utils.findRequiredView(source, R.id.id_pub, "method 'onPublishClick'");
    publishView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one double tap does not run
    // onPublishClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFindActivity target = this.target;
    // A second unbind call fails loudly because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBackIV = null;
    target.vTitleTV = null;

    publishView.setOnClickListener(null);
    publishView = null;
  }
}
