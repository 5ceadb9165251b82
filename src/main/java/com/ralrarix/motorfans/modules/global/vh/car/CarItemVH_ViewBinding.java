/*
 * Fills CarItemVH's four view fields with views looked up by id under the source view, and sets
 * them back to null on unbind.
 */
package com.ralrarix.motorfans.modules.global.vh.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class CarItemVH_ViewBinding implements Unbinder {
    private CarItemVH target;

    @UiThread
    public CarItemVH_ViewBinding(CarItemVH target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.carIV = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'carIV'", ImageView.class);
        target.carNameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_car, "field 'carNameTV'", TextView.class);
        target.carCylinderTV = Utils.findRequiredViewAsType(source, R.id.tv_cylinder_car, "field 'carCylinderTV'", TextView.class);
        target.carPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'carPriceTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarItemVH target = this.target;
        // target is cleared at the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.carIV = null;
        target.carNameTV = null;
        target.carCylinderTV = null;
        target.carPriceTV = null;
    }
}
