package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The links of an article shown as one row that pages through them.
 */
public class LinkSetVO2 implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * 文章Id
     */
    public String articleId;

    public List<LinkVO2> linkList;

    /**
     * One link item for each non-null bean, in order; a null list gives an empty one.
     */
    public List<LinkVO2> transform(List<ContentBean> links) {
        List<LinkVO2> ret = new ArrayList<>();
        if (links == null) {
            return ret;
        }
        for (ContentBean bean : links) {
            if (bean != null) {
                ret.add(new LinkVoImpl(bean));
            }
        }
        return ret;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
