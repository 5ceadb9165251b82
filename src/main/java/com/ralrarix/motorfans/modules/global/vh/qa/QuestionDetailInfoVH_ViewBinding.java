/*
 * Binds the author-name text, the date/description text and the gender avatar of a
 * QuestionDetailInfoVH by id when constructed, and nulls all three fields in unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;

public class QuestionDetailInfoVH_ViewBinding implements Unbinder {
  private QuestionDetailInfoVH target;

  @UiThread
  public QuestionDetailInfoVH_ViewBinding(QuestionDetailInfoVH target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, so a successful
    // construction leaves no null field.
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.item_qa_info_tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.item_qa_info_tv_desc, "field 'tvInfo'", TextView.class);
    // The avatar must be a MotorGenderView. Any other view type under this id makes the lookup
    // throw.
    target.motorGenderView = Utils.findRequiredViewAsType(source, R.id.item_qa_info_img_author, "field 'motorGenderView'", MotorGenderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailInfoVH target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its view references after unbind.
    target.tvAuthorName = null;
    target.tvInfo = null;
    target.motorGenderView = null;
  }
}
