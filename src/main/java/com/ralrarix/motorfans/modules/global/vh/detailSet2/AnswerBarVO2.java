package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Bar under an answer that leads to its question and all of its answers.
 */
public interface AnswerBarVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * e.g. 查看全部3个回答
     */
    String getAllAnswerTitle();

    int getQuestionId();

    /**
     * 问题标题
     */
    String getTitle();
}
