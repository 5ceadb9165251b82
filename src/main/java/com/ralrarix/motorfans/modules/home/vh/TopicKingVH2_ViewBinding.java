/*
 * Connects TopicKingVH2's vRecyclerView field to the view with id home_nav_rv, and clears that
 * field on unbind.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TopicKingVH2_ViewBinding implements Unbinder {
  private TopicKingVH2 target;

  @UiThread
  public TopicKingVH2_ViewBinding(TopicKingVH2 target, View source) {
    this.target = target;

    // Looks up the required view in source and checks that it is a RecyclerView; the quoted field
    // name is used when reporting a failure.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_nav_rv, "field 'vRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicKingVH2 target = this.target;
    // Nulling target first makes the binding single-use: a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
  }
}
