/*
 * Adapts one RangeCondition bean to the Pandora list item type. Each getter and setSelected
 * forward to the wrapped bean, and getWrap and getRealData return that same instance, so changes
 * made through the wrapper land on the bean itself.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;

import osp.leobert.android.pandora.rv.DataSet;

public class RangeConditionWrapper implements RangeConditionVO2 {

    /**
     * Fixed at construction and never null; every call below reads from it.
     */
    @NonNull
    private final RangeCondition condition;

    /**
     * min and max may be null and are passed on unchanged to RangeCondition.price; the wrapper
     * adds no range checking of its own, so a min above max is not rejected here.
     */
    public static RangeConditionWrapper price(String text, @Nullable Integer min, @Nullable Integer max) {

        return new RangeConditionWrapper(RangeCondition.price(text, min, max));
    }

    public RangeConditionWrapper(@NonNull RangeCondition condition) {
        this.condition = condition;
    }

    /**
     * Returns the bean's current bound as a boxed Integer, so callers must handle null before
     * unboxing it.
     */
    @Override
    public Integer getMin() {

        return condition.getMin();
    }

    @Override
    public Integer getMax() {

        return condition.getMax();
    }

    @Override
    public BaseCondition getRealData() {
        return condition;
    }

    @Override
    public boolean hasSelected() {
        return condition.hasSelected();
    }

    @Override
    public String getDisplayText() {
        return condition.getDisplayText();
    }

    @Override
    public int getGroupIndex() {
        return condition.getGroupIndex();
    }

    @Override
    public String getKey() {
        return condition.getKey();
    }

    @Override
    public void setSelected(boolean selected) {
        condition.setSelected(selected);
    }

    /**
     * Hands the wrapper, not the bean, to the holder, so the holder reads through the forwarding
     * methods.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    public RangeCondition getWrap() {
        return condition;
    }
}
