/*
 * Contract for an item in the motor model list: display text for name and price, a mutable
 * selected flag, and a visit hook that reaches backing data the interface itself does not expose.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface MotorPatternVO2 extends DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>> {
    /**
     * show in the holder
     */
    CharSequence getShowNameMotorPattern(Context context);

    CharSequence getShowPriceMotorPattern();

    boolean isSelected();

    void visit(@NonNull Visitor visitor);

    void setSelected(boolean selected);


    /**
     * Declares no methods; implementations decide which visitor subtypes they respond to.
     */
    interface Visitor{

    }
}
