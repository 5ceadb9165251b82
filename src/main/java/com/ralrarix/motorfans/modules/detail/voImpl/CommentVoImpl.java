/*
 * Represents one comment as parsed from JSON by Gson, exposes it to both view holder families, and
 * keeps its praise flag and praise count in step on the client. Instances can be sorted newest
 * first through compareTo, compared field by field with equals and hashCode, and shallow-copied
 * with clone. The praise methods mutate the object in place, which also changes its hash code.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.global.vh.detailSet.CommentVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.CommentVO2;

import java.util.List;

public class CommentVoImpl implements CommentVO, CommentVO2, Cloneable, Comparable {
    @SerializedName("praisecnt")
    public int praisecnt;
    @SerializedName("gender")
    public int gender;
    public static final String PRAISE_OP_DO = "collect";
    public static final String PRAISE_OP_CANCEL = "cancel";
    @SerializedName("id")
    public int id;
    @SerializedName("praise")
    @PraiseState
    public int praise;
    @SerializedName("title")
    public String title;
    @SerializedName("favcnt")
    public int favcnt;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherid")
    public int autherid;
    @SerializedName("autherimg")
    public String autherimg;
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public long dateline;
    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getUserId() {
        return autherid;
    }

    @Override
    public String getUserIcon() {
        return autherimg;
    }

    @Override
    public int getUserGender() {
        return gender;
    }

    @Override
    public String getUserName() {
        return auther;
    }

    @Override
    public long getReplyTime() {
        // dateline is in seconds and the view holder gets milliseconds, e.g. 1000 becomes 1000000.
        return dateline * 1000;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getPraiseCount() {
        // Zero shows as an empty string rather than "0".
        return praisecnt == 0 ? "" : String.valueOf(praisecnt);
    }

    @Override
    public String getGender() {
        return gender + "";
    }

    @Override
    public int getPraiseStatus() {
        return praise;
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<AuthorCertifyEntity> getCertifyList() {
        return certifyList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Toggles the state: any state other than NOT_PRAISED counts as praised and is switched to
     * NOT_PRAISED. The count is clamped, so cancelling with a count of 0 goes to -1 and then back
     * to 0.
     */
    public void changePraiseStatus() {
        if (praise == PraiseState.NOT_PRAISED) {
            praise = PraiseState.PRAISED;
            praisecnt++;
        } else {
            praise = PraiseState.NOT_PRAISED;
            praisecnt--;
        }
        praisecnt = Math.max(praisecnt, 0);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        if (another instanceof CommentVoImpl) {
            CommentVoImpl _another = (CommentVoImpl) another;
            // The arguments are swapped so that a newer comment sorts first: this at 200 against
            // another at 100 gives compare(100, 200) = -1. Objects of other types compare as
            // equal.
            return compare(_another.dateline, dateline);  // 倒序比较
        }
        return 0;
    }

    public void changePraiseState(@PraiseState int state) {
        // Returning early on the same state keeps a repeated call from counting the praise twice.
        if (praise == state) return;
        praise = state;
        // Moving to NOT_PRAISED subtracts one; moving to any other state adds one.
        if (praise == PraiseState.NOT_PRAISED)
            praisecnt--;
        else
            praisecnt++;
        praisecnt = Math.max(praisecnt, 0);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentVoImpl that = (CommentVoImpl) o;
        // Every field takes part, including the mutable praise and praisecnt, so the same comment
        // before and after a praise change is not equal to itself.
        return praisecnt == that.praisecnt
                && gender == that.gender
                && id == that.id
                && praise == that.praise
                && favcnt == that.favcnt
                && autherid == that.autherid
                && dateline == that.dateline
                && CommonUtil.equals(title, that.title)
                && CommonUtil.equals(auther, that.auther)
                && CommonUtil.equals(autherimg, that.autherimg)
                && CommonUtil.equals(content, that.content)
                && CommonUtil.equals(certifyList, that.certifyList);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects always have equal hashes.
        return CommonUtil.hash(praisecnt, gender, id, praise, title, favcnt, auther, autherid, autherimg, content, dateline, certifyList);
    }

    @Override
    public String toString() {
        return "CommentVoImpl{" +
                "praisecnt=" + praisecnt +
                ", gender=" + gender +
                ", id=" + id +
                ", praise=" + praise +
                ", title='" + title + '\'' +
                ", favcnt=" + favcnt +
                ", auther='" + auther + '\'' +
                ", autherid=" + autherid +
                ", autherimg='" + autherimg + '\'' +
                ", content='" + content + '\'' +
                ", dateline=" + dateline +
                ", certifyList=" + certifyList +
                '}';
    }

    @Override
    public CommentVoImpl clone() {
        try {
            // Object.clone copies fields one by one, so the clone shares certifyList with the
            // original.
            return (CommentVoImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The fallback returns a blank comment instead of passing the exception on.
            return new CommentVoImpl();
        }

    }

    public @interface OpCode {

    }

    public static int compare(long lhs, long rhs) {
        // Returns -1, 0 or 1 for less, equal or greater; it avoids subtraction, which could
        // overflow for long values.
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
}
