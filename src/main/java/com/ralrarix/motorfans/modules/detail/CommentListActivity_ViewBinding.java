/*
 * Binds the activity's view fields to views in its layout, and clears them again on unbind. The
 * constructor looks up each id and stores it in the matching field, and unbind sets every field
 * back to null.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.PullBackLayout;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // With no source view given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the field if the id is missing or the
    // view is the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'editComment'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.id_commit, "field 'tvCommit'", TextView.class);
    target.layoutInputComment = Utils.findRequiredViewAsType(source, R.id.layout_input_comment, "field 'layoutInputComment'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", PullBackLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.imgSort = Utils.findRequiredViewAsType(source, R.id.img_sort, "field 'imgSort'", ImageView.class);
    target.layoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_recyclerView, "field 'layoutRecyclerView'", FrameLayout.class);
    // blankView is declared as a plain View, so it is looked up without a type cast.
    target.blankView = Utils.findRequiredView(source, R.id.blankView, "field 'blankView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editComment = null;
    target.tvCommit = null;
    target.layoutInputComment = null;
    target.layoutComment = null;
    target.tvTitle = null;
    target.imgClose = null;
    target.imgSort = null;
    target.layoutRecyclerView = null;
    target.blankView = null;
  }
}
