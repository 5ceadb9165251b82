package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Title of an article.
 */
public interface TitleVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getTitle();

    /**
     * Hint shown while the title is being edited.
     */
    String getHintText();
}
