/*
 * Read-only praise data for one article. It pairs the count with its display text and the current
 * status with the users who praised, keyed by the article's type and id.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import java.util.List;

public interface PraiseVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    int getPraiseCount();

    String getPraiseCountStr();

    int getPraiseStatus();

    List<AuthorEntity> getPraiseUser();

    /**
     * 文章类型
     */
    String getArticleType();

    /**
     * 文章Id
     */
    String getArticleId();
}
