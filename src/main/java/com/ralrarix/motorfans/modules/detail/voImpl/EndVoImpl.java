/*
 * Marks the end of a detail page as a content item with no fields of its own; both setToViewHolder
 * overloads pass the instance to the given holder, one for the older adapter and one for pandora.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EndVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.EndVO2;

public class EndVoImpl extends ContentBean implements EndVO,EndVO2{
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder2) {
        holder2.setData(this);
    }
}
