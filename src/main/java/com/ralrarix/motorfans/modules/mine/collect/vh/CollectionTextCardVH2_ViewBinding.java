/*
 * Butter Knife binding for CollectionTextCardVH2. The constructor assigns each annotated view from
 * source by id, and unbind clears the fields again and may run only once.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CollectionTextCardVH2_ViewBinding implements Unbinder {
  private CollectionTextCardVH2 target;

  @UiThread
  public CollectionTextCardVH2_ViewBinding(CollectionTextCardVH2 target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_info, "field 'tvInfo'", TextView.class);
    // These fields are typed as View, so plain findRequiredView is used without a cast check. A
    // missing id still throws with the quoted field name.
    target.vDeleteView = Utils.findRequiredView(source, R.id.container, "field 'vDeleteView'");
    target.vRootMainView = Utils.findRequiredView(source, R.id.root_main, "field 'vRootMainView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionTextCardVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the null check.
    this.target = null;

    // Nulling the fields releases the holder's references to the inflated views.
    target.tvMonth = null;
    target.tvDay = null;
    target.tvTitle = null;
    target.tvInfo = null;
    target.vDeleteView = null;
    target.vRootMainView = null;
  }
}
