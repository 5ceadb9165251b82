/*
 * Looks up the count and answer text views in the row and assigns them to the holder's fields;
 * unbind nulls both fields and its own target reference.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class AnswerBarVH2_ViewBinding implements Unbinder {
  private AnswerBarVH2 target;

  @UiThread
  public AnswerBarVH2_ViewBinding(AnswerBarVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout lacking
    // either id fails at binding time rather than at the first setText.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBarVH2 target = this.target;
    // The target is cleared before the fields, making unbind one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvAnswer = null;
  }
}
