/*
 * Fills the @BindView fields of MomentFollowVH2 from its item view and clears them again on
 * unbind. The target is kept until unbind, so a repeated unbind can be detected.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MomentFollowVH2_ViewBinding implements Unbinder {
  private MomentFollowVH2 target;

  @UiThread
  public MomentFollowVH2_ViewBinding(MomentFollowVH2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.vAddIv = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'vAddIv'", ImageView.class);
    target.vRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFollowVH2 target = this.target;
    // Clearing target before nulling the fields makes any second unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAddIv = null;
    target.vRecyclerview = null;
  }
}
