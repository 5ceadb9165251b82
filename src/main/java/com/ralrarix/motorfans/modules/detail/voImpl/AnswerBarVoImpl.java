/*
 * Holds the answer count, title and question id for an answer bar row and exposes them through
 * AnswerBarVO2, handing itself to a pandora view holder to be bound.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.annotation.SuppressLint;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.AnswerBarVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class AnswerBarVoImpl implements AnswerBarVO2 {
    public int count;
    public String title;
    public int questionId;

    @SuppressLint("DefaultLocale")
    @Override
    public String getAllAnswerTitle() {
        // A positive count yields the formatted label, e.g. 5 gives "查看全部5个回答"; zero or a negative
        // count gives the fixed "暂无回答".
        String ret = "";
        if (count > 0) {
            ret = String.format("查看全部%d个回答", count);
        } else {
            ret = "暂无回答";
        }
        return ret;
    }

    @Override
    public int getQuestionId() {
        return questionId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
