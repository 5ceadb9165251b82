/*
 * Fills a NearByUserView's view fields by id and clears them again. The constructor looks up each
 * view under source, requires it to be present and of the expected type, and writes it into the
 * target's package-private fields. unbind sets those fields to null and may run only once.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class NearByUserView_ViewBinding implements Unbinder {
  private NearByUserView target;

  @UiThread
  public NearByUserView_ViewBinding(NearByUserView target) {
    this(target, target);
  }

  @UiThread
  public NearByUserView_ViewBinding(NearByUserView target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vSingleView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'vSingleView'", UserAnimItemView.class);
    target.vContanierLL = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContanierLL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vSingleView = null;
    target.vContanierLL = null;
  }
}
