/*
 * Binds HomeSearchLayout's ten view fields to their ids in the inflated layout, and clears them
 * again on unbind. Each lookup requires the view to exist with the declared type. A layout that
 * drops one of these ids, or changes its type, therefore fails when binding runs rather than
 * later.
 */
package com.ralrarix.motorfans.modules.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.NumBadge;

public class HomeSearchLayout_ViewBinding implements Unbinder {
  private HomeSearchLayout target;

  @UiThread
  public HomeSearchLayout_ViewBinding(HomeSearchLayout target) {
    // A custom view is its own view tree, so the layout serves as both the target and the lookup
    // source.
    this(target, target);
  }

  @UiThread
  public HomeSearchLayout_ViewBinding(HomeSearchLayout target, View source) {
    this.target = target;

    // Fields are assigned in a fixed order; a failing lookup stops binding at that point, and
    // every later field stays unassigned.
    target.vSearchBgLL = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'vSearchBgLL'", FrameLayout.class);
    target.vSearchLL = Utils.findRequiredViewAsType(source, R.id.home_search_ll, "field 'vSearchLL'", LinearLayout.class);
    target.vSearchIV = Utils.findRequiredViewAsType(source, R.id.home_iv_search, "field 'vSearchIV'", ImageView.class);
    target.vSearchTV = Utils.findRequiredViewAsType(source, R.id.home_tv_search, "field 'vSearchTV'", TextView.class);
    target.vNewsFL = Utils.findRequiredViewAsType(source, R.id.fl_news, "field 'vNewsFL'", FrameLayout.class);
    target.vNewsNum = Utils.findRequiredViewAsType(source, R.id.news_num, "field 'vNewsNum'", NumBadge.class);
    target.vNewsIV = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'vNewsIV'", ImageView.class);
    target.vLoginTV = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'vLoginTV'", TextView.class);
    target.vCircleImageView = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'vCircleImageView'", MotorGenderView.class);
    target.vMenuFL = Utils.findRequiredViewAsType(source, R.id.home_menu_iv, "field 'vMenuFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchLayout target = this.target;
    // Nulling target makes unbind single-use. Clearing every field lets the views be collected
    // even while the layout object is still referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSearchBgLL = null;
    target.vSearchLL = null;
    target.vSearchIV = null;
    target.vSearchTV = null;
    target.vNewsFL = null;
    target.vNewsNum = null;
    target.vNewsIV = null;
    target.vLoginTV = null;
    target.vCircleImageView = null;
    target.vMenuFL = null;
  }
}
