package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A paragraph (section) heading of an article.
 */
public interface ParagraphVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getTitle();

    /**
     * Hint shown while the heading is being edited.
     */
    String getHint();
}
