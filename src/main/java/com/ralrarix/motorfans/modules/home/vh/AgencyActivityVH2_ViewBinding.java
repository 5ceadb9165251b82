/*
 * Finds the six views an AgencyActivityVH2 uses by their ids under a source view and assigns them
 * to its fields; unbind sets those fields back to null.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;

public class AgencyActivityVH2_ViewBinding implements Unbinder {
  private AgencyActivityVH2 target;

  @UiThread
  public AgencyActivityVH2_ViewBinding(AgencyActivityVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used only in that error message.
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageCover'", DynamicHeightImageView.class);
    target.mFlexBoxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'mFlexBoxLayout'", FlexboxLayout.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextName'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTextLocation'", TextView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.tv_over, "field 'mTextOver'", TextView.class);
    target.vDeleteLL = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'vDeleteLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyActivityVH2 target = this.target;
    // A binder can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binder holds no
    // reference to the holder afterward.
    this.target = null;

    target.mImageCover = null;
    target.mFlexBoxLayout = null;
    target.mTextName = null;
    target.mTextLocation = null;
    target.mTextOver = null;
    target.vDeleteLL = null;
  }
}
