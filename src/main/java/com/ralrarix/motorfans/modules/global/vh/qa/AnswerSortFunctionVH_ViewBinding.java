/*
 * Fills AnswerSortFunctionVH's count and sort text views from its layout by id, throwing if either
 * is missing or not a TextView. unbind() clears both fields again and throws IllegalStateException
 * when called a second time, because target is already null by then.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrarix.motorfans.R;

public class AnswerSortFunctionVH_ViewBinding implements Unbinder {
  private AnswerSortFunctionVH target;

  @UiThread
  public AnswerSortFunctionVH_ViewBinding(AnswerSortFunctionVH target, View source) {
    this.target = target;

    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'tvAnswerCount'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSortFunctionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerCount = null;
    target.tvSort = null;
  }
}
