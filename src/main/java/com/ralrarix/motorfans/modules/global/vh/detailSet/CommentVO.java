/*
 * The read-only data CommentVH binds to a row, with praise count as text and praise status as an
 * int. It has two gender getters: the String one feeds certifyView, and the int one tags the
 * avatar click listener.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;

import java.util.List;

public interface CommentVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getTitle();

    String getContent();

    long getReplyTime();

    @PraiseState
    int getPraiseStatus();

    int getId();

    String getPraiseCount();

    int getUserId();

    String getUserIcon();

    String getGender();

    String getUserName();

    List<AuthorCertifyEntity> getCertifyList();

    int getUserGender();
}
