/*
 * Connects the activity's four view fields to their layout views on construction and clears them
 * again on unbind, following the Butter Knife Unbinder contract.
 */
package com.ralrarix.motorfans.cars.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.bar.BarStyle4;

public class AskPriceSuccessActivity_ViewBinding implements Unbinder {
  private AskPriceSuccessActivity target;

  @UiThread
  public AskPriceSuccessActivity_ViewBinding(AskPriceSuccessActivity target) {
    // The one-argument form looks views up in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskPriceSuccessActivity_ViewBinding(AskPriceSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and names the
    // field in its message.
    target.vTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'vTitleBar'", BarStyle4.class);
    target.vBackTV = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'vBackTV'", TextView.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerView'", RecyclerView.class);
    target.vCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'vCollectionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskPriceSuccessActivity target = this.target;
    // A second unbind fails at once. target is cleared before the fields are, so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleBar = null;
    target.vBackTV = null;
    target.vRecyclerView = null;
    target.vCollectionName = null;
  }
}
