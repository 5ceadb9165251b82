/*
 * Butter Knife binding for MapAgencyActivity: the constructor looks up each required view in the
 * source view and writes it into the activity's fields. It also attaches click listeners that
 * forward to onViewClicked, and unbind reverses all of this. A missing or wrongly typed view fails
 * during construction with a message naming the field. The five clickable views are kept in fields
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.view.DraggingBottomFrameLayout;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapAgencyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MapAgencyActivity target;

  private View viewSos;

  private View viewSearch;

  private View viewGuide;

  private View viewLocation;

  private View viewBack;

  @UiThread
  public MapAgencyActivity_ViewBinding(MapAgencyActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapAgencyActivity_ViewBinding(final MapAgencyActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view before it is stored in its own field.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mMapView'", MapView.class);
    target.mViewSearchLoading = Utils.findRequiredView(source, R.id.view_search_loading, "field 'mViewSearchLoading'");
    target.mSatelliteButton = Utils.findRequiredViewAsType(source, R.id.ib_satellite, "field 'mSatelliteButton'", SatelliteImageButton.class);
    // The description string appears in the error when the view is absent; the view is then cast
    // to ImageButton separately.
    view = Utils.findRequiredView(source, R.id.ib_sos, "field 'mImageButtonSos' and method 'onViewClicked'");
    target.mImageButtonSos = Utils.castView(view, R.id.ib_sos, "field 'mImageButtonSos'", ImageButton.class);
    viewSos = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextRuler = Utils.findRequiredViewAsType(source, R.id.tv_ruler, "field 'mTextRuler'", TextView.class);
    target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'mTextSearch'", TextView.class);
    target.mDraggingLayout = Utils.findRequiredViewAsType(source, R.id.dragging_layout, "field 'mDraggingLayout'", DraggingBottomFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'mTextPeopleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_guide, "field 'mLayoutGuide' and method 'onViewClicked'");
    target.mLayoutGuide = Utils.castView(view, R.id.layout_guide, "field 'mLayoutGuide'", LinearLayout.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImageGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'mImageGuide'", ImageView.class);
    target.mLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.layout_wrapper, "field 'mLayoutWrapper'", FrameLayout.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    // The back and location views are bound only for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAgencyActivity target = this.target;
    // A second call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the null check in dismissSearchLoading sees when a delayed run arrives
    // late.
    target.mMapView = null;
    target.mViewSearchLoading = null;
    target.mSatelliteButton = null;
    target.mImageButtonSos = null;
    target.mTextRuler = null;
    target.mTextSearch = null;
    target.mDraggingLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSearch = null;
    target.mTextPeopleCount = null;
    target.mLayoutGuide = null;
    target.mImageGuide = null;
    target.mLayoutWrapper = null;
    target.mViewCover = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewSos.setOnClickListener(null);
    viewSos = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
