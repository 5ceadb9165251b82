/*
 * Connects the activity's bound fields to views in its layout. The constructor looks up each id
 * under the source view, which by default is the window's decor view, and assigns it to the
 * matching field; unbind sets every one of those fields back to null. The required-view lookups
 * throw if an id is missing or has the wrong type, so every id must exist in the content layout
 * before the binding is created.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenderen.android.ui.ScrollableViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CompareSelectNestedView;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have already been cleared.
   */
  private StoreDetailActivity target;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Searches the whole window, so the content view must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    target.mNestedView = Utils.findRequiredViewAsType(source, R.id.layout_nested_scroll, "field 'mNestedView'", CompareSelectNestedView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.view_tag, "field 'flowLayout'", FlexboxLayout.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover_2, "field 'ivCover2'", ImageView.class);
    target.ivCover3 = Utils.findRequiredViewAsType(source, R.id.iv_cover_3, "field 'ivCover3'", ImageView.class);
    target.ivCover1 = Utils.findRequiredViewAsType(source, R.id.iv_cover_1, "field 'ivCover1'", ImageView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.viewPhoto = Utils.findRequiredViewAsType(source, R.id.view_photo, "field 'viewPhoto'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.mTextGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'mTextGo'", TextView.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layout_contact, "field 'layoutContact'", FrameLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ScrollableViewPager.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", FrameLayout.class);
    // Bound as a plain View, so no type cast is checked for this id.
    target.mLayoutDiscount = Utils.findRequiredView(source, R.id.layout_discount, "field 'mLayoutDiscount'");
    target.mTextDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTextDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind throws instead of failing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null guards around mapView, presenter use and the posted height
    // runnable are what stop later callbacks from touching cleared views.
    target.mNestedView = null;
    target.tvName = null;
    target.tvDistance = null;
    target.flowLayout = null;
    target.ivCover2 = null;
    target.ivCover3 = null;
    target.ivCover1 = null;
    target.tvPhotoNum = null;
    target.viewPhoto = null;
    target.mapView = null;
    target.tvLocation = null;
    target.mTextGo = null;
    target.layoutContact = null;
    target.tvDetail = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.layoutTab = null;
    target.mLayoutDiscount = null;
    target.mTextDiscount = null;
  }
}
