/*
 * Data contract for a picture sub-card in the DataSet adapter. It joins SubPicCardItem with
 * DataSet.Data, tied to AbsViewHolder, and adds cover, ad and search fields.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface SubPicCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, SubPicCardItem {

    /**
     * 封面图
     */
    String getCoverUrl();

    /**
     * This is a second cover URL alongside getCoverUrl. Callers choose which one to load.
     */
    String getCover600Url();

    boolean isUnderLineShow();

    String getSearchKey();

    /**
     * 广告类型
     */
    String getAdType();
}
