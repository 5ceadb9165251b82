/*
 * Binds rvLink for a LinkSetVH2 and nulls it on unbind. The lookup throws IllegalStateException if
 * no RecyclerView carries that id, and a second unbind throws because the target is already
 * cleared.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class LinkSetVH2_ViewBinding implements Unbinder {
  private LinkSetVH2 target;

  @UiThread
  public LinkSetVH2_ViewBinding(LinkSetVH2 target, View source) {
    this.target = target;

    target.rvLink = Utils.findRequiredViewAsType(source, R.id.rv_link, "field 'rvLink'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkSetVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLink = null;
  }
}
