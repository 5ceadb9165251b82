/*
 * Wires HomeBottomViewV2's fields to views in its inflated layout and routes five click targets to
 * its onTabClick. It keeps references to those targets so unbind can detach their listeners. Each
 * lookup fails when an id is missing or has the wrong type, so the layout must already be in
 * place. unbind reverses everything and may run only once.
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
import com.ralrarix.motorfans.view.NumBadge;

public class HomeBottomViewV2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as spent.
   */
  private HomeBottomViewV2 target;

  private View viewTabText1;

  private View viewTabText2;

  private View viewFabu;

  private View viewNews;

  private View viewTabText4;

  @UiThread
  public HomeBottomViewV2_ViewBinding(HomeBottomViewV2 target) {
    // The target is its own lookup root, so the search covers the children it inflated.
    this(target, target);
  }

  @UiThread
  public HomeBottomViewV2_ViewBinding(final HomeBottomViewV2 target, View source) {
    this.target = target;

    View view;
    target.vNewNumBadge = Utils.findRequiredViewAsType(source, R.id.news_num, "field 'vNewNumBadge'", NumBadge.class);
    target.vPublishIV = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'vPublishIV'", ImageView.class);
    target.vGifIV = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'vGifIV'", ImageView.class);
    // Each target gets a debouncing listener that drops rapid repeat clicks before they reach
    // onTabClick.
    view = Utils.findRequiredView(source, R.id.tab_text_1, "method 'onTabClick'");
    viewTabText1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_text_2, "method 'onTabClick'");
    viewTabText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fabu, "method 'onTabClick'");
    viewFabu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // The news container is the click target here, so the tab_text_3 view gets no listener and
    // only joins the list below.
    view = Utils.findRequiredView(source, R.id.layout_news, "method 'onTabClick'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_text_4, "method 'onTabClick'");
    viewTabText4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // The order tab_text_1 to tab_text_4 sets the positions that showTabView indexes into.
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab_text_1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_3, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_text_4, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBottomViewV2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNewNumBadge = null;
    target.vPublishIV = null;
    target.vGifIV = null;
    target.textViews = null;

    // The saved views let the anonymous listeners, which hold the target, be removed even though
    // the target's list was nulled above.
    viewTabText1.setOnClickListener(null);
    viewTabText1 = null;
    viewTabText2.setOnClickListener(null);
    viewTabText2 = null;
    viewFabu.setOnClickListener(null);
    viewFabu = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewTabText4.setOnClickListener(null);
    viewTabText4 = null;
  }
}
