/*
 * Carries the author bar data of a detail page and formats it for display, serving both the
 * detailSet view holders and the pandora ones through two setToViewHolder overloads.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AuthorBarVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.AuthorBarVO2;
import com.ralrarix.motorfans.util.Transformation;

import java.io.Serializable;
import java.util.List;

public class AuthorBarVoImpl implements AuthorBarVO, AuthorBarVO2,Serializable {
    private static final long serialVersionUID = -3761362540019427258L;

    public int id;
    public String name;
    public int gender;
    public String headIcon;
    public int viewCount;
    public long updateTime;
    public long dateline;
    public String articleId;

    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

    /**
     * Transient, so it is left out of Java serialization and, by Gson's default, out of JSON too,
     * and it reads false after deserialization.
     */
    public transient boolean isFollowed;

    public int followStatus;
    public boolean isOriginal;

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public int getAuthorId() {
        return id;
    }

    @Override
    public List<AuthorCertifyEntity> getCertifyList() {
        return certifyList;
    }

    @Override
    public boolean isFollowed() {
        return isFollowed;
    }

    @Override
    public boolean isOriginal() {
        return isOriginal;
    }

    @Override
    public String getGender() {
        // Gender is passed on as its decimal text, e.g. 1 becomes "1".
        return gender + "";
    }

    @Override
    public String getAuthorName() {
        return name;
    }

    @Override
    public String getAuthorIcon() {
        return headIcon;
    }

    @Override
    public String getViewCount() {
        // A count of 0 or 1 shows nothing; larger counts are formatted by Transformation and
        // suffixed with "浏览".
        return viewCount <= 1 ? "" : Transformation.getViewCount(viewCount) + "浏览";
    }

    @Override
    public String getPublishDate() {

        // Uses the later of updateTime and dateline, both in seconds, and multiplies by 1000 to
        // get milliseconds. Example: dateline 100 and updateTime 200 give "更新于" plus the formatted
        // time for 200000; equal values fall back to dateline with "发表于".
        return (updateTime > dateline ? "更新于" : "发表于") + TimeFormatChain.getDefaultHandler().format(updateTime > dateline ? updateTime * 1000 : dateline * 1000);
    }

    @Override
    public int getFollowStatus() {
        return followStatus;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder2) {
        holder2.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder2) {
        holder2.setData(this);
    }
}
