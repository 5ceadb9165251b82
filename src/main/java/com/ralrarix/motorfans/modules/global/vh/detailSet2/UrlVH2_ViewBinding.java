/*
 * Connects UrlVH2's tvUrl field to the TextView with id tv_url in the item view, and clears it on
 * unbind. After the first unbind, target is null, so a second call throws IllegalStateException.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class UrlVH2_ViewBinding implements Unbinder {
  private UrlVH2 target;

  @UiThread
  public UrlVH2_ViewBinding(UrlVH2 target, View source) {
    this.target = target;

    // The lookup throws if tv_url is missing or is not a TextView.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
  }
}
