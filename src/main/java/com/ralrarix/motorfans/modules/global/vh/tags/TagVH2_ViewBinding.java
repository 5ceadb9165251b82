/*
 * Connects a TagVH2 to its row view by finding the tag TextView by id and assigning it to the
 * holder's field; unbind drops both the field and the holder reference.
 */
package com.ralrarix.motorfans.modules.global.vh.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TagVH2_ViewBinding implements Unbinder {
  private TagVH2 target;

  @UiThread
  public TagVH2_ViewBinding(TagVH2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted
    // field name goes into that error.
    target.vhNeoMotorTvTag = Utils.findRequiredViewAsType(source, R.id.vh_neo_motor_tv_tag, "field 'vhNeoMotorTvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagVH2 target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vhNeoMotorTvTag = null;
  }
}
