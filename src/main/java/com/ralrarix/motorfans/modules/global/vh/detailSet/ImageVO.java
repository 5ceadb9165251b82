package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * One picture of an article, with its optional description.
 */
public interface ImageVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getImageUrl();

    /**
     * 图片描述
     */
    String getDesc();
}
