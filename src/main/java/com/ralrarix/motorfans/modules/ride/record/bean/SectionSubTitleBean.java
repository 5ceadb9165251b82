package com.ralrarix.motorfans.modules.ride.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A sub title row of the trace list, e.g. "未上传轨迹" above the local traces.
 */
public class SectionSubTitleBean implements DataSet.Data<SectionSubTitleBean, AbsViewHolder<SectionSubTitleBean>> {

    private final String title;

    public SectionSubTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<SectionSubTitleBean> vh) {
        vh.setData(this);
    }
}
