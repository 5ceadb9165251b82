package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * End marker of an article's content.
 */
public interface EndVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
}
