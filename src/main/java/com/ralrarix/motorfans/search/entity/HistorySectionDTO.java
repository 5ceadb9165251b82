/*
 * Models the header row of the search-history section as one int state that picks which label the
 * row shows. setToViewHolder hands the object itself to the holder. equals and hashCode both rest
 * on that state, so two headers in the same state count as the same item.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.main.vh.SearchHistorySectionVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class HistorySectionDTO implements SearchHistorySectionVO2 {

    public HistorySectionDTO(int statue) {
        this.statue = statue;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    int statue;


    @Override
    public int getStatue() {
        return statue;
    }

    @Override
    public void setStatue(int statue) {
        this.statue = statue;
    }

    /**
     * Only TIP_DELETE picks the first label. TIP_ALL, 0 or any other value falls through to the
     * second.
     */
    @Override
    public String getTipStr() {
        return TIP_STATUE.TIP_DELETE == statue ? "清空历史记录" : "全部搜索记录";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HistorySectionDTO that = (HistorySectionDTO) o;
        return getStatue() == that.getStatue();
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(getStatue());
    }

    public @interface TIP_STATUE {
        int TIP_ALL = 1;
        int TIP_DELETE = 2;
    }
}
