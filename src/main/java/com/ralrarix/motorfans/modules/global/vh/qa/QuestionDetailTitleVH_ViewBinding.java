/*
 * Finds the question title TextView in a QuestionDetailTitleVH's item view, stores it in tvTitle,
 * and clears it when unbind is called.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class QuestionDetailTitleVH_ViewBinding implements Unbinder {
  private QuestionDetailTitleVH target;

  @UiThread
  public QuestionDetailTitleVH_ViewBinding(QuestionDetailTitleVH target, View source) {
    this.target = target;

    // Throws if vh_qa_title_tv_question is missing or is not a TextView, so tvTitle is never left
    // null after construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.vh_qa_title_tv_question, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailTitleVH target = this.target;
    // unbind works only once; a later call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
