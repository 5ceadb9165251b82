/*
 * Butter Knife binding for HomeActFragment: the constructor finds the required RecyclerView in the
 * fragment's view and stores it in the fragment, and unbind clears that field and this binding's
 * target.
 */
package com.ralrarix.motorfans.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeActFragment_ViewBinding implements Unbinder {
  private HomeActFragment target;

  @UiThread
  public HomeActFragment_ViewBinding(HomeActFragment target, View source) {
    this.target = target;

    // Fails when R.id.recyclerView is missing or not a RecyclerView, naming vRecyclerView in the
    // message.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws rather than clearing
    // the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
