/*
 * Looks up the RecyclerView with id recycler inside the given source view and assigns it to the
 * popup's mRecyclerView field. unbind drops that reference and clears the stored target, so the
 * binding can be released only once.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.viewext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ConfigTeamPopupWindow_ViewBinding implements Unbinder {
  private ConfigTeamPopupWindow target;

  @UiThread
  public ConfigTeamPopupWindow_ViewBinding(ConfigTeamPopupWindow target, View source) {
    this.target = target;

    // Butter Knife throws if no view with this id exists or it is not a RecyclerView, naming the
    // field in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigTeamPopupWindow target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
