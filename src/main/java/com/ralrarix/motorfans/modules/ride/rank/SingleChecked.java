package com.ralrarix.motorfans.modules.ride.rank;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Map;

/**
 * Makes a group of check boxes behave like radio buttons when used as their click listener: the
 * clicked box stays checked, the one checked before is unchecked, and each box's own listener
 * hears its change. Clicking the checked box again changes nothing.
 */
class SingleChecked implements View.OnClickListener {

    private final Map<CompoundButton, CompoundButton.OnCheckedChangeListener> listeners;
    private CompoundButton current;

    SingleChecked(Map<CompoundButton, CompoundButton.OnCheckedChangeListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof CompoundButton) || !listeners.containsKey(v)) return;
        CompoundButton clicked = (CompoundButton) v;
        // 点击时CheckBox已经自己切换过状态，这里统一成选中
        clicked.setChecked(true);
        if (clicked == current) return;
        CompoundButton previous = current;
        current = clicked;
        if (previous != null) {
            previous.setChecked(false);
            notifyChanged(previous, false);
        }
        notifyChanged(clicked, true);
    }

    private void notifyChanged(CompoundButton box, boolean checked) {
        CompoundButton.OnCheckedChangeListener listener = listeners.get(box);
        if (listener != null) {
            listener.onCheckedChanged(box, checked);
        }
    }
}
