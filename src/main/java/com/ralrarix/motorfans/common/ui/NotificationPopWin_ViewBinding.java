/*
 * Fills NotificationPopWin's four view fields from a view the caller supplies, and clears them
 * again in unbind. Each lookup fails when an id is missing or has the wrong type. The only
 * constructor takes that source view explicitly.
 */
package com.ralrarix.motorfans.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class NotificationPopWin_ViewBinding implements Unbinder {
  private NotificationPopWin target;

  @UiThread
  public NotificationPopWin_ViewBinding(NotificationPopWin target, View source) {
    this.target = target;
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPopWin target = this.target;
    // Because target is cleared first, a repeat call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.imgIcon = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
