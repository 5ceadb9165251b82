/*
 * Connects the six view fields of MessageNotifyTopVH2 to views found by id in the inflated row,
 * and clears them again on unbind. Every lookup is required, so a layout missing any of these ids
 * fails when this binder is constructed.
 */
package com.ralrarix.motorfans.message.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.view.NumBadge;

public class MessageNotifyTopVH2_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value marks the bindings as already cleared.
   */
  private MessageNotifyTopVH2 target;

  @UiThread
  public MessageNotifyTopVH2_ViewBinding(MessageNotifyTopVH2 target, View source) {
    this.target = target;

    target.vIconIV = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'vIconIV'", CircleImageView.class);
    target.vNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'vNameTV'", TextView.class);
    target.vGuanFanTV = Utils.findRequiredViewAsType(source, R.id.tv_guanfan, "field 'vGuanFanTV'", TextView.class);
    target.vContentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'vContentTV'", TextView.class);
    // No type check is made here because vItemView is declared as a plain View.
    target.vItemView = Utils.findRequiredView(source, R.id.item_container, "field 'vItemView'");
    target.numBadge = Utils.findRequiredViewAsType(source, R.id.numBadge, "field 'numBadge'", NumBadge.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotifyTopVH2 target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIconIV = null;
    target.vNameTV = null;
    target.vGuanFanTV = null;
    target.vContentTV = null;
    target.vItemView = null;
    target.numBadge = null;
  }
}
