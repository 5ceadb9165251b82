/*
 * Looks up the text and delete-icon views of a ConditionVH by id and assigns them to its fields,
 * then clears them again on unbind. Butter Knife throws if either id is missing from the layout.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ConditionVH_ViewBinding implements Unbinder {
  private ConditionVH target;

  @UiThread
  public ConditionVH_ViewBinding(ConditionVH target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.id_close, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionVH target = this.target;
    // A second call to unbind throws, because the target reference was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.imgDelete = null;
  }
}
