package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;

import java.util.List;

/**
 * A block of plain text of an article, with the short topics it names.
 */
public interface PlainTextVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getText();

    String getHintText();

    List<ShortTopicEntity> getShortTopicList();
}
