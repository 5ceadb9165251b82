/*
 * Wires SelectPublishActivity's view fields and click handling to views found under a root view,
 * and tears them down again in unbind. Each clickable view gets a DebouncingOnClickListener that
 * forwards to onViewClicked. Each such view is also kept in its own field so that unbind can
 * detach its listener later. unbind clears the activity reference first, so a second call throws.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.view.CondensedTextView;

public class SelectPublishActivity_ViewBinding implements Unbinder {
  private SelectPublishActivity activity;

  private View viewTake;

  private View viewPhoto;

  private View viewArticle;

  private View viewRidingWrapper;

  private View viewAsk;

  private View viewNoRankData;

  private View viewRankAvatar;

  private View viewRankTip;

  private View viewBack;

  /**
   * Uses the window's decor view as the root to search, so it must run after the activity's
   * content view is set.
   */
  @UiThread
  public SelectPublishActivity_ViewBinding(SelectPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPublishActivity_ViewBinding(final SelectPublishActivity target, View source) {
    this.activity = target;

    View view;
    // Required lookups fail with an exception naming the field when the layout lacks the id,
    // rather than leaving the field null.
    target.mLayoutRidingData = Utils.findRequiredView(source, R.id.layout_riding_data, "field 'mLayoutRidingData'");
    target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTextDistance'", TextView.class);
    target.mTextState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTextState'", TextView.class);
    target.mTextNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'mTextNormal'", TextView.class);
    // The rank tip view is both a bound field and a click target, so it is stored twice: once on
    // the activity and once here for unbind.
    view = Utils.findRequiredView(source, R.id.layout_rank_tip, "field 'mLayoutRankTip' and method 'onViewClicked'");
    target.mLayoutRankTip = view;
    viewRankTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rank_avatar, "field 'mLayoutRankAvatar' and method 'onViewClicked'");
    target.mLayoutRankAvatar = view;
    viewRankAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_rank_data, "field 'mTextNoRank' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.mTextNoRank = Utils.castView(view, R.id.tv_no_rank_data, "field 'mTextNoRank'", TextView.class);
    viewNoRankData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutImageGo = Utils.findRequiredViewAsType(source, R.id.layout_go, "field 'mLayoutImageGo'", FrameLayout.class);
    target.mImageGo = Utils.findRequiredViewAsType(source, R.id.iv_go, "field 'mImageGo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_riding_wrapper, "field 'mLayoutGo' and method 'onViewClicked'");
    target.mLayoutGo = view;
    viewRidingWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only need the click forward, so they are kept here but not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onViewClicked'");
    viewTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onViewClicked'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_article, "method 'onViewClicked'");
    viewArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask, "method 'onViewClicked'");
    viewAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button id comes from the other package's R, matching the id in the activity's
    // OnClick list.
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // List order fixes the index pairing with mListRankText that showRidingRank relies on.
    target.mListGenderView = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.gender_view_1, "field 'mListGenderView'", MotorGenderView.class), 
        Utils.findRequiredViewAsType(source, R.id.gender_view_2, "field 'mListGenderView'", MotorGenderView.class), 
        Utils.findRequiredViewAsType(source, R.id.gender_view_3, "field 'mListGenderView'", MotorGenderView.class));
    target.mListRankText = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.number_1, "field 'mListRankText'", CondensedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.number_2, "field 'mListRankText'", CondensedTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.number_3, "field 'mListRankText'", CondensedTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity reference is cleared before any other work, so a second unbind hits the null
    // check and throws.
    SelectPublishActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mLayoutRidingData = null;
    target.mTextDistance = null;
    target.mTextState = null;
    target.mTextNormal = null;
    target.mLayoutRankTip = null;
    target.mLayoutRankAvatar = null;
    target.mTextNoRank = null;
    target.mLayoutImageGo = null;
    target.mImageGo = null;
    target.mLayoutGo = null;
    target.mListGenderView = null;
    target.mListRankText = null;

    // Removing the listeners drops their captured reference to the activity, and nulling each
    // field lets its view be released.
    viewRankTip.setOnClickListener(null);
    viewRankTip = null;
    viewRankAvatar.setOnClickListener(null);
    viewRankAvatar = null;
    viewNoRankData.setOnClickListener(null);
    viewNoRankData = null;
    viewRidingWrapper.setOnClickListener(null);
    viewRidingWrapper = null;
    viewTake.setOnClickListener(null);
    viewTake = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewArticle.setOnClickListener(null);
    viewArticle = null;
    viewAsk.setOnClickListener(null);
    viewAsk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
