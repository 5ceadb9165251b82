/*
 * Binds and clears the three views of MessageSystemDetailActivity for ButterKnife. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup uses findRequiredViewAsType, which fails with a message naming the field
 * when the id is absent or the view has another type. unbind sets every field back to null and
 * works once.
 */
package com.ralrarix.motorfans.message.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;

public class MessageSystemDetailActivity_ViewBinding implements Unbinder {
  private MessageSystemDetailActivity target;

  @UiThread
  public MessageSystemDetailActivity_ViewBinding(MessageSystemDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSystemDetailActivity_ViewBinding(MessageSystemDetailActivity target, View source) {
    this.target = target;

    target.vPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'vPtrFrame'", MtPullToRefreshLayout.class);
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    // id_back comes from com.ralrarix.wanmt.R, matching the import the activity uses for vBackIV.
    target.vBackIV = Utils.findRequiredViewAsType(source, com.ralrarix.wanmt.R.id.id_back, "field 'vBackIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSystemDetailActivity target = this.target;
    // A second unbind call lands here, because the first one sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPtrFrame = null;
    target.vRecyclerView = null;
    target.vBackIV = null;
  }
}
