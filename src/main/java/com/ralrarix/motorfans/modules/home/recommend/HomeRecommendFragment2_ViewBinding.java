/*
 * Butter Knife binding: the constructor finds the recycler view and the count TextView by id in
 * the inflated source view and assigns them to the fragment's fields. unbind clears those fields
 * once and throws on any later call.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeRecommendFragment2_ViewBinding implements Unbinder {
  private HomeRecommendFragment2 target;

  @UiThread
  public HomeRecommendFragment2_ViewBinding(HomeRecommendFragment2 target, View source) {
    this.target = target;

    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vRecommendSizeTV = Utils.findRequiredViewAsType(source, R.id.recommend_tv, "field 'vRecommendSizeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind reaches the IllegalStateException
    // above.
    this.target = null;

    target.vRecyclerView = null;
    target.vRecommendSizeTV = null;
  }
}
