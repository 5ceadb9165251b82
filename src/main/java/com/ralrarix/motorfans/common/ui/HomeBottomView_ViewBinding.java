/*
 * Wires HomeBottomView's fields to views under a source view and routes five click targets to its
 * onTabClick, keeping those targets so unbind can detach their listeners. It fills two single
 * image fields and two lists of four, one of images and one of texts. Each lookup fails when an id
 * is missing or has the wrong type. unbind nulls the target's fields and the saved targets, and
 * may run only once.
 */
package com.ralrarix.motorfans.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class HomeBottomView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as spent.
   */
  private HomeBottomView target;

  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTabCenter;

  private View viewStore;

  @UiThread
  public HomeBottomView_ViewBinding(HomeBottomView target) {
    // Uses the target itself as the lookup root.
    this(target, target);
  }

  @UiThread
  public HomeBottomView_ViewBinding(final HomeBottomView target, View source) {
    this.target = target;

    View view;
    target.vCenterIV = Utils.findRequiredViewAsType(source, R.id.tab_image_c, "field 'vCenterIV'", ImageView.class);
    target.vStoreNewIV = Utils.findRequiredViewAsType(source, R.id.iv_not_new, "field 'vStoreNewIV'", ImageView.class);
    // The click targets are the ll_ containers, not the image or text views, and each wraps
    // onTabClick in a listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_tab_1, "method 'onTabClick'");
    viewTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_2, "method 'onTabClick'");
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_3, "method 'onTabClick'");
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // The centre container is clickable, while vCenterIV, bound above, only fills a field.
    view = Utils.findRequiredView(source, R.id.ll_tab_center, "method 'onTabClick'");
    viewTabCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // ll_store is a fifth target beyond the numbered tabs.
    view = Utils.findRequiredView(source, R.id.ll_store, "method 'onTabClick'");
    viewStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // Both lists are built in id order 1 to 4, so position i in imageViews and textViews comes
    // from the same numbered ids.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_image_1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_image_2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_image_3, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_image_4, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_4, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomView target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCenterIV = null;
    target.vStoreNewIV = null;
    target.imageViews = null;
    target.textViews = null;

    // Removing the anonymous listeners drops their references to the target.
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTabCenter.setOnClickListener(null);
    viewTabCenter = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
  }
}
