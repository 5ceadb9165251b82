/*
 * Connects the car card's view fields to the inflated layout by resource id, including the three
 * label views, which are collected into one list. unbind nulls the same fields again. unbind works
 * only once: it drops its target and throws if called again.
 */
package com.ralrarix.motorfans.modules.index.motor;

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

public class IndexMotorSubVH2_ViewBinding implements Unbinder {
  private IndexMotorSubVH2 target;

  @UiThread
  public IndexMotorSubVH2_ViewBinding(IndexMotorSubVH2 target, View source) {
    this.target = target;

    target.indexMotorSubCover = Utils.findRequiredViewAsType(source, R.id.index_motor_sub_cover, "field 'indexMotorSubCover'", ImageView.class);
    target.indexMotorSubName = Utils.findRequiredViewAsType(source, R.id.index_motor_sub_name, "field 'indexMotorSubName'", TextView.class);
    target.indexMotorSubLabels = Utils.findRequiredViewAsType(source, R.id.index_motor_sub_labels, "field 'indexMotorSubLabels'", LinearLayout.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.index_motor_sub_price, "field 'mTextPrice'", TextView.class);
    target.vCarContainerFL = Utils.findRequiredViewAsType(source, R.id.index_collection_car_container, "field 'vCarContainerFL'", FrameLayout.class);
    // The three label views are gathered in id order 1, 2, 3, which is the slot order setData
    // fills.
    target.mLabelViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.index_motor_sub_label_1, "field 'mLabelViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.index_motor_sub_label_2, "field 'mLabelViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.index_motor_sub_label_3, "field 'mLabelViewList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMotorSubVH2 target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the holder's view references, the label list included; subclasses overriding
    // unbind must call this one.
    target.indexMotorSubCover = null;
    target.indexMotorSubName = null;
    target.indexMotorSubLabels = null;
    target.mTextPrice = null;
    target.vCarContainerFL = null;
    target.mLabelViewList = null;
  }
}
