/*
 * Binds the quick-publish screen's views to fields of a QuickPublishActivity and connects six
 * click targets to its handler methods. The constructor looks up each view by id inside the given
 * root and stores it in the activity's field. For clickable views it also installs a Butter Knife
 * debouncing listener that calls the matching method on the activity. Views that carry listeners
 * are kept in this object's own fields so unbind can detach them. Construct it only after the
 * activity's layout is inflated, and call unbind only once.
 */
package com.ralrarix.motorfans.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;

public class QuickPublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private QuickPublishActivity target;

  /**
   * Held only so unbind can remove the title click listener; the other five View fields below
   * serve their own click targets in the same way.
   */
  private View mTitleView;

  private View mLocationView;

  private View mAddLocationView;

  private View mCancelView;

  private View mPublishView;

  private View mSelectTeamView;

  @UiThread
  public QuickPublishActivity_ViewBinding(QuickPublishActivity target) {
    // With no explicit root, the whole window's decor view is searched, so every id below must
    // exist somewhere in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickPublishActivity_ViewBinding(final QuickPublishActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view has another type; the quoted text
    // names the field so the error shows what could not be bound.
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mLayoutTitle'", FrameLayout.class);
    View view;
    // This id backs both a field and a click handler, so it is found once as a plain View, cast
    // for the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTextTitle' and method 'onEditTitleClick'");
    target.mTextTitle = Utils.castView(view, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    mTitleView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run
    // onEditTitleClick twice; the anonymous class captures target, which is why unbind must clear
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTitleClick();
      }
    });
    target.mToolbarText = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarText'", TextView.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditContent'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_location, "field 'mLayoutLocation' and method 'onLocationClick'");
    target.mLayoutLocation = Utils.castView(view, R.id.view_location, "field 'mLayoutLocation'", FrameLayout.class);
    mLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTextLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTextAdd' and method 'onAddLocationClick'");
    target.mTextAdd = Utils.castView(view, R.id.tv_add, "field 'mTextAdd'", TextView.class);
    mAddLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLocationClick();
      }
    });
    target.mLayoutTip = Utils.findRequiredViewAsType(source, R.id.view_tip, "field 'mLayoutTip'", LinearLayout.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'mTextCount'", TextView.class);
    target.mTextLocationTip = Utils.findRequiredViewAsType(source, R.id.text_location_tip, "field 'mTextLocationTip'", TextView.class);
    // Bound as a plain View without a cast, so any view type in the layout satisfies this id;
    // mLayoutGroup below is bound the same way.
    target.mViewImageSpace = Utils.findRequiredView(source, R.id.image_space, "field 'mViewImageSpace'");
    target.mLayoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'mLayoutDelete'", LinearLayout.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mImageDelete'", ImageView.class);
    target.mTextDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTextDelete'", TextView.class);
    target.mFlexSelected = Utils.findRequiredViewAsType(source, R.id.flex_selected, "field 'mFlexSelected'", FlexboxLayout.class);
    target.mFlexWait = Utils.findRequiredViewAsType(source, R.id.flex_wait, "field 'mFlexWait'", FlexboxLayout.class);
    target.mLayoutGroup = Utils.findRequiredView(source, R.id.layout_group, "field 'mLayoutGroup'");
    // Cancel, publish and topic selection are bound only to methods, so the activity has no field
    // for them and only this binding holds these views.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onBackClick'");
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onPublishClick'");
    mPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_team, "method 'onShortTopicClick'");
    mSelectTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShortTopicClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method still
    // reaches the activity while a repeat call sees null and throws.
    QuickPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTitle = null;
    target.mTextTitle = null;
    target.mToolbarText = null;
    target.mEditContent = null;
    target.mRecycler = null;
    target.mLayoutLocation = null;
    target.mTextLocation = null;
    target.mTextAdd = null;
    target.mLayoutTip = null;
    target.mTextCount = null;
    target.mTextLocationTip = null;
    target.mViewImageSpace = null;
    target.mLayoutDelete = null;
    target.mImageDelete = null;
    target.mTextDelete = null;
    target.mFlexSelected = null;
    target.mFlexWait = null;
    target.mLayoutGroup = null;

    // Removing each listener drops the reference from the view back to the activity that the
    // anonymous listener captured.
    mTitleView.setOnClickListener(null);
    mTitleView = null;
    mLocationView.setOnClickListener(null);
    mLocationView = null;
    mAddLocationView.setOnClickListener(null);
    mAddLocationView = null;
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mPublishView.setOnClickListener(null);
    mPublishView = null;
    mSelectTeamView.setOnClickListener(null);
    mSelectTeamView = null;

  }
}
