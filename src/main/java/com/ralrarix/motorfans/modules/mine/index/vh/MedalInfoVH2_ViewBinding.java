/*
 * Binds MedalInfoVH2's hint text, medal RecyclerView and red-dot view by id and releases them on
 * unbind. The typed lookups throw if an id is missing or holds a different view class. The red dot
 * is checked only for presence, since its field is a plain View.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MedalInfoVH2_ViewBinding implements Unbinder {
  private MedalInfoVH2 target;

  @UiThread
  public MedalInfoVH2_ViewBinding(MedalInfoVH2 target, View source) {
    this.target = target;

    target.vhMedalMedalHint = Utils.findRequiredViewAsType(source, R.id.vh_medal_medal_hint, "field 'vhMedalMedalHint'", TextView.class);
    target.vhMedalRvMedals = Utils.findRequiredViewAsType(source, R.id.vh_medal_rv_medals, "field 'vhMedalRvMedals'", RecyclerView.class);
    target.viewMedalRedDot = Utils.findRequiredView(source, R.id.view_medal_red_dot, "field 'viewMedalRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalInfoVH2 target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vhMedalMedalHint = null;
    target.vhMedalRvMedals = null;
    target.viewMedalRedDot = null;
  }
}
