/*
 * Wires the energy count text, the sign widget and the hint container into SignInfoVH2's fields,
 * and nulls them on unbind. The holder sets listeners on signView in its constructor, so this
 * binding must succeed first.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ui.widget.SignView;
import com.ralrarix.motorfans.view.CondensedTextView;

public class SignInfoVH2_ViewBinding implements Unbinder {
  private SignInfoVH2 target;

  @UiThread
  public SignInfoVH2_ViewBinding(SignInfoVH2 target, View source) {
    this.target = target;

    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.fg_mine_tv_energy, "field 'tvEnergy'", CondensedTextView.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.fg_mine_view_sign, "field 'signView'", SignView.class);
    // The hint is bound as a plain View, because the holder only toggles its visibility.
    target.hint = Utils.findRequiredView(source, R.id.fg_mine_ll_hint, "field 'hint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInfoVH2 target = this.target;
    // Throws on a second unbind instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnergy = null;
    target.signView = null;
    target.hint = null;
  }
}
