/*
 * Binds the views of a MapSearchPeopleActivity layout into the activity's fields and sends clicks
 * on five views to the activity's single onViewClicked handler. The constructor searches the given
 * root view. Each required lookup throws if its id is missing or the view has the wrong type, so
 * the layout must contain every id used here. Views that get a listener are also kept in this
 * object so that unbind can detach them later. unbind may run only once, and a second call throws.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.view.DraggingBottomFrameLayout;
import com.ralrarix.motorfans.view.SatelliteImageButton;

public class MapSearchPeopleActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, and a null value here is how a
   * repeated unbind is detected.
   */
  private MapSearchPeopleActivity target;

  /**
   * This field and the four after it hold the views that got click listeners, so unbind can remove
   * those listeners. None of them is exposed to the activity except through the fields it already
   * owns.
   */
  private View viewLayoutSearch;

  private View viewLayoutGuide;

  private View viewBack;

  private View viewLocation;

  private View viewSos;

  @UiThread
  public MapSearchPeopleActivity_ViewBinding(MapSearchPeopleActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchPeopleActivity_ViewBinding(final MapSearchPeopleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the view is missing or has
    // the wrong type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'mMapView'", MapView.class);
    target.mViewSearchLoading = Utils.findRequiredView(source, R.id.view_search_loading, "field 'mViewSearchLoading'");
    target.mSatelliteButton = Utils.findRequiredViewAsType(source, R.id.ib_satellite, "field 'mSatelliteButton'", SatelliteImageButton.class);
    target.mTextRuler = Utils.findRequiredViewAsType(source, R.id.tv_ruler, "field 'mTextRuler'", TextView.class);
    target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.tv_map_search, "field 'mTextSearch'", TextView.class);
    target.mDraggingLayout = Utils.findRequiredViewAsType(source, R.id.dragging_layout, "field 'mDraggingLayout'", DraggingBottomFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // layout_search is both a field and a click target. It is looked up once as a plain View and
    // then checked by castView to be a LinearLayout, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    viewLayoutSearch = view;
    // The debouncing listener collapses rapid repeated taps into one doClick call, so
    // onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same onViewClicked and passes the clicked view,
        // so the activity must tell the sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.mTextPeopleCount = Utils.findRequiredViewAsType(source, R.id.tv_people_count, "field 'mTextPeopleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_guide, "field 'mLayoutGuide' and method 'onViewClicked'");
    target.mLayoutGuide = Utils.castView(view, R.id.layout_guide, "field 'mLayoutGuide'", LinearLayout.class);
    viewLayoutGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.layout_wrapper, "field 'mLayoutWrapper'", FrameLayout.class);
    target.mViewCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover'");
    // This id comes from com.ralrarix.wanmt.R, not this module's R, so that resource package must
    // contain iv_back.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_location and ib_sos are click targets only and get no activity field, so only this object
    // keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onViewClicked'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sos, "method 'onViewClicked'");
    viewSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the guard above, even if a step
    // below throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the views of the torn-down layout.
    target.mMapView = null;
    target.mViewSearchLoading = null;
    target.mSatelliteButton = null;
    target.mTextRuler = null;
    target.mTextSearch = null;
    target.mDraggingLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSearch = null;
    target.mTextPeopleCount = null;
    target.mLayoutGuide = null;
    target.mLayoutWrapper = null;
    target.mViewCover = null;

    // Removing each listener matters because the anonymous listeners capture target, so a view
    // that outlives the activity would otherwise keep it reachable.
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewLayoutGuide.setOnClickListener(null);
    viewLayoutGuide = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSos.setOnClickListener(null);
    viewSos = null;
  }
}
