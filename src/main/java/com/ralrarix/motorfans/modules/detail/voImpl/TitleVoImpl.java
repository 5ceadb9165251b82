package com.ralrarix.motorfans.modules.detail.voImpl;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.TitleVO2;

/**
 * The title of an article: shown in the detail page, and edited in the rich publish page.
 */
public class TitleVoImpl implements TitleVO2 {

    public String contentText;
    /**
     * Shown while the title is empty; null gives the page's own hint.
     */
    public String hintText;

    @Override
    public String getTitle() {
        return contentText;
    }

    @Override
    public String getHintText() {
        return hintText;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
