/*
 * Binds MyFollowActivity's back icon and title view from a root view, and unbind clears them. The
 * one-argument constructor uses the window's decor view as that root. A missing or wrongly typed
 * view makes findRequiredViewAsType fail while the binding is being constructed.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.wanmt.R;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    // The two ids come from different R classes, and each must resolve to a view inside source.
    target.vBackIV = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'vBackIV'", ImageView.class);
    target.vTitleTV = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.id_title, "field 'vTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowActivity target = this.target;
    // unbind works only once; a second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBackIV = null;
    target.vTitleTV = null;
  }
}
