package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A web address shown in an article.
 */
public interface UrlVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getUrl();
}
