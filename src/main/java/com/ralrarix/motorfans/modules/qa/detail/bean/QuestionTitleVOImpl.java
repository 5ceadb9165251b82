/*
 * Wraps a question's title text so the list adapter can bind it to a view holder as the question
 * detail title row.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailTitleVO;

public class QuestionTitleVOImpl implements QuestionDetailTitleVO {
    private String questionText;

    public QuestionTitleVOImpl() {
    }

    public QuestionTitleVOImpl(String questionText) {
        this.questionText = questionText;
    }

    @Override
    public CharSequence getQuestion() {
        // Null when built with the no-argument constructor.
        return questionText;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        // Passes itself to the holder, which reads getQuestion().
        holder.setData(this);
    }
}
