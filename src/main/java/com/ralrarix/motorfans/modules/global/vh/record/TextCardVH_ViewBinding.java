/*
 * Connects a TextCardVH to its item view. The constructor finds four required views by id and
 * stores them in the holder, and unbind nulls them again. A missing view, or one of the wrong
 * type, fails at construction.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class TextCardVH_ViewBinding implements Unbinder {
  private TextCardVH target;

  @UiThread
  public TextCardVH_ViewBinding(TextCardVH target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.item_tl_wrap_day, "field 'tvDay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_title, "field 'tvTitle'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.vh_record_text_item_tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCardVH target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the holder's references to its views.
    target.tvMonth = null;
    target.tvDay = null;
    target.tvTitle = null;
    target.tvInfo = null;
  }
}
