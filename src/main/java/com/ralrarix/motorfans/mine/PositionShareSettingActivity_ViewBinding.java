/*
 * Fills the two switch fields of PositionShareSettingActivity from its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, so the content view must
 * already be set. findRequiredViewAsType fails if an id is missing or its view is not a
 * SwitchCompat. unbind works once, and a second call throws.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PositionShareSettingActivity_ViewBinding implements Unbinder {
    private PositionShareSettingActivity target;
    @UiThread
    public PositionShareSettingActivity_ViewBinding(PositionShareSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PositionShareSettingActivity_ViewBinding(PositionShareSettingActivity target, View source) {
        this.target = target;

        target.mSwitchFriend = Utils.findRequiredViewAsType(source, R.id.switch_friend, "field 'mSwitchFriend'", SwitchCompat.class);
        target.mSwitchStrange = Utils.findRequiredViewAsType(source, R.id.switch_strange, "field 'mSwitchStrange'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionShareSettingActivity target = this.target;
        // A null target marks a binding that was already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.mSwitchFriend = null;
        target.mSwitchStrange = null;

    }
}
