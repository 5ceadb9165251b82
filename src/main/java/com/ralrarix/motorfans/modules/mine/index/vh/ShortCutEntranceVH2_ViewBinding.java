/*
 * Wires the five shortcut containers into ShortCutEntranceVH2's fields by id and nulls them on
 * unbind. The holder's constructor reads these fields right away, so all five ids must exist in
 * the layout, or the required lookups throw first.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ShortCutEntranceVH2_ViewBinding implements Unbinder {
  private ShortCutEntranceVH2 target;

  @UiThread
  public ShortCutEntranceVH2_ViewBinding(ShortCutEntranceVH2 target, View source) {
    this.target = target;

    target.shortcutHuodong = Utils.findRequiredViewAsType(source, R.id.shortcut_huodong, "field 'shortcutHuodong'", RelativeLayout.class);
    target.shortcutYouhuiquan = Utils.findRequiredViewAsType(source, R.id.shortcut_youhuiquan, "field 'shortcutYouhuiquan'", RelativeLayout.class);
    target.shortcutBag = Utils.findRequiredViewAsType(source, R.id.shortcut_bag, "field 'shortcutBag'", RelativeLayout.class);
    target.shortcutOrder = Utils.findRequiredViewAsType(source, R.id.shortcut_order, "field 'shortcutOrder'", RelativeLayout.class);
    // The shop entrance is the one setData shows or hides.
    target.shortCutDianpu = Utils.findRequiredViewAsType(source, R.id.shortcut_dianpu, "field 'shortCutDianpu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortCutEntranceVH2 target = this.target;
    // Guards against a double unbind by throwing rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortcutHuodong = null;
    target.shortcutYouhuiquan = null;
    target.shortcutBag = null;
    target.shortcutOrder = null;
    target.shortCutDianpu = null;
  }
}
