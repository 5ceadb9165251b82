/*
 * Binds the inner RecyclerView of FavMotorCardSectionVH from a source view and nulls it on unbind.
 * The lookup throws if the id is missing or the view is not a RecyclerView. A second unbind
 * throws.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class FavMotorCardSectionVH_ViewBinding implements Unbinder {
  private FavMotorCardSectionVH target;

  @UiThread
  public FavMotorCardSectionVH_ViewBinding(FavMotorCardSectionVH target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavMotorCardSectionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
