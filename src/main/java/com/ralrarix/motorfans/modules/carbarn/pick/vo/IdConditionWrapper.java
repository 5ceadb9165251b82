/*
 * Adapts one IdCondition bean to the Pandora list item type used by the popup grid. Every getter
 * and setSelected forward straight to the wrapped bean, and getWrap and getRealData hand out that
 * same instance, so a flag set through either path is seen by both and by the view holder.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;

import osp.leobert.android.pandora.rv.DataSet;

public class IdConditionWrapper implements IdConditionVO2 {

    /**
     * Never null and never replaced, so a wrapper refers to the same bean for its whole life.
     */
    @NonNull
    private final IdCondition condition;

    /**
     * Builds the bean with IdCondition.goodType; UsageFilterPopupWin creates all thirteen of its
     * grid items this way.
     */
    public static IdConditionWrapper goodType(int id, String text) {

        return new IdConditionWrapper(IdCondition.goodType(id, text));
    }

    public static IdConditionWrapper usage(int id, String text) {

        return new IdConditionWrapper(IdCondition.usage(id, text));
    }

    public IdConditionWrapper(@NonNull IdCondition condition) {
        this.condition = condition;
    }

    @Override
    public int getId() {
        return condition.getId();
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
     * The holder receives this wrapper itself, not the bean, so it reads state through the
     * forwarding methods above.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    public IdCondition getWrap() {
        return condition;
    }
}
