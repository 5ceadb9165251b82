/*
 * Read-only display data for a question's author block: name and icon, gender and uid as ints, and
 * the view count and publish date as ready-made strings.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * Who asked a question, and when.
 */
public interface QuestionDetailInfoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getAuthorName();

    String getAuthorIcon();

    String getViewCount();

    String getPublishDate();

    int getAuthorGender();

    int getAuthorUid();
}
