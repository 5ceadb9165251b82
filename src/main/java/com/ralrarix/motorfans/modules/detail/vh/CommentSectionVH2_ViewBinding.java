/*
 * Attaches CommentSectionVH2's name text and sort icon from its item view. On unbind the target is
 * cleared first, so a repeated call throws instead of nulling the fields twice.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CommentSectionVH2_ViewBinding implements Unbinder {
  private CommentSectionVH2 target;

  @UiThread
  public CommentSectionVH2_ViewBinding(CommentSectionVH2 target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is of another class, with the quoted field name
    // in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.vh_comment_section_name, "field \'tvName\'", TextView.class);
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.vh_comment_section_sort, "field \'imgSort\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSectionVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgSort = null;
  }
}
