/*
 * Supplies the author and meta line shown above a question: name, icon, uid, gender, a formatted
 * view count and a publish label. getPublishDate picks the later of the update time and the
 * creation time, labels which one it chose, and formats it with the default TimeFormatChain
 * handler.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.support.annotation.Nullable;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.global.vh.qa.QuestionDetailInfoVO;
import com.ralrarix.motorfans.util.Transformation;

public class QuestionDetailInfoVOImpl implements QuestionDetailInfoVO {

    public QuestionDetailInfoVOImpl(String authorIcon, String authorName, int authorUid,
                                    int viewCount, int authorGender, long dateline,
                                    long updateTime) {
        this.authorIcon = authorIcon;
        this.authorName = authorName;
        this.authorUid = authorUid;
        this.viewCount = viewCount;
        this.authorGender = authorGender;
        this.dateline = dateline;
        this.updateTime = updateTime;
    }

    /**
     * Binds by handing this object itself to the view holder.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> vh) {
        vh.setData(this);
    }

    /*Public Interfaces*/

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getAuthorIcon() {
        return authorIcon;
    }

    @Override
    public String getViewCount() {
        // Formatting of the raw count is left to Transformation.getViewCount.
        return Transformation.getViewCount(viewCount);
    }

    /**
     * Computed once, when the class loads, from the year current at that moment; it is not
     * refreshed afterwards.
     */
    private static long yearStartMillis =
            TimeUtil.newDateTransformer(TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()),0,1).getMillisInLong();

    @Override
    public String getPublishDate() {
        StringBuilder prefix = new StringBuilder();
        long latestMillis=0;

        // Both times are seconds scaled to milliseconds, and a tie goes to the creation time. For
        // example, updateTime 200 with dateline 100 gives the updated prefix and 200000 ms, while
        // equal values give the asked prefix.
        if(updateTime>dateline){
            prefix.append("更新于 ");
            latestMillis = updateTime*1000;
        }else {
            prefix.append("问于 ");
            latestMillis = dateline*1000;
        }
        return prefix.append(TimeFormatChain.getDefaultHandler().format(latestMillis)).toString();
    }

    @Override
    public int getAuthorGender() {
        return authorGender;
    }

    @Override
    public int getAuthorUid() {
        return authorUid;
    }

    /**
     * Leaves every field at its default, so the name and icon are null and both times are 0.
     */
    public QuestionDetailInfoVOImpl() {
    }

    //Field
    @Nullable
    private String authorIcon;
    private String authorName;
    private int authorUid;
    private int viewCount;
    private int authorGender;
    private long dateline;
    private long updateTime;
}
