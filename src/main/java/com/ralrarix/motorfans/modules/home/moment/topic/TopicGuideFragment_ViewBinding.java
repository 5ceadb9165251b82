/*
 * Binds the grid, close icon and commit text of the inflated layout to TopicGuideFragment's
 * fields, and clears those fields again on unbind.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class TopicGuideFragment_ViewBinding implements Unbinder {
  private TopicGuideFragment target;

  @UiThread
  public TopicGuideFragment_ViewBinding(TopicGuideFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // has another type, naming the field in the message.
    target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'vRecyclerView'", RecyclerView.class);
    target.vCloseIV = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'vCloseIV'", ImageView.class);
    target.vCommitTV = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'vCommitTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGuideFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecyclerView = null;
    target.vCloseIV = null;
    target.vCommitTV = null;
  }
}
