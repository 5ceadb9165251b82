/*
 * Connects the search text card's three view fields to their ids in the inflated item view, and
 * nulls them on unbind. Each lookup fails with an exception if the id is missing from the layout
 * or the view has another type. Unbind is allowed once per binding.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;

public class MainContentVH2_ViewBinding implements Unbinder {
  private MainContentVH2 target;

  @UiThread
  public MainContentVH2_ViewBinding(MainContentVH2 target, View source) {
    this.target = target;

    // The count text lives under id home_feed_bottom_count, so the layout must contain that id or
    // this lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_tv_title, "field 'tvTitle'", TextView.class);
    target.authorCertifyView = Utils.findRequiredViewAsType(source, R.id.vh_content_main_item_author, "field 'authorCertifyView'", MotorAuthorCertifyView2.class);
    target.tvHintInfo = Utils.findRequiredViewAsType(source, R.id.home_feed_bottom_count, "field 'tvHintInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainContentVH2 target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.authorCertifyView = null;
    target.tvHintInfo = null;
  }
}
