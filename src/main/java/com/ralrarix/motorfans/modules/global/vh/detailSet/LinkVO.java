/*
 * Read-only view of a linked content item as rendered by LinkVH. Implementations must also be
 * ContentBean, since LinkVH casts them to read id and type.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface LinkVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getLink();

    String getTitle();

    String getContentDesc();

    String getImageUrl();

    /**
     * 关联类型。
     */
    String getRelationType();

    /**
     * 类型
     */
    String getType();

    String getId();
}
