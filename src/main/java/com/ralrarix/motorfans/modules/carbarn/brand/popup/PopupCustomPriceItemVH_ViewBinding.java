/*
 * Connects a PopupCustomPriceItemVH to its row layout by finding the minimum and maximum price
 * inputs and the confirm button and storing them in the holder's fields. unbind nulls all three
 * fields and the stored target. A second call throws IllegalStateException because target is
 * already null.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.FloatEditText;

public class PopupCustomPriceItemVH_ViewBinding implements Unbinder {
    private PopupCustomPriceItemVH target;

    @UiThread
    public PopupCustomPriceItemVH_ViewBinding(PopupCustomPriceItemVH target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing or the view has another type. The row layout
        // therefore needs two FloatEditText inputs and a Button with these ids.
        target.etMinPrice = Utils.findRequiredViewAsType(source, R.id.vh_custom_price_et_min, "field 'etMinPrice'", FloatEditText.class);
        target.etMaxPrice = Utils.findRequiredViewAsType(source, R.id.vh_custom_price_et_max, "field 'etMaxPrice'", FloatEditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.vh_custom_price_btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local first lets the three view fields still be cleared after
        // this.target is set to null.
        PopupCustomPriceItemVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMinPrice = null;
        target.etMaxPrice = null;
        target.btnConfirm = null;
    }
}
