package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

/**
 * The row above a question's answers: how many there are and in which order they are listed.
 */
public class AnswerSortFunctionVO implements DataSet.Data<AnswerSortFunctionVO, AnswerSortFunctionVH> {

    /**
     * 精选
     */
    public static final String ORDER_OUTSTANDING = "1";
    /**
     * 最新
     */
    public static final String ORDER_NEWEST = "3";

    private String order = ORDER_OUTSTANDING;
    private int count;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Name of the current order as the sort button shows it.
     */
    public String getOrderName() {
        return ORDER_NEWEST.equals(order) ? "最新" : "精选";
    }

    @Override
    public void setToViewHolder(AnswerSortFunctionVH vh) {
        vh.setData(this);
    }
}
