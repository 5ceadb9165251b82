/*
 * Holds the reply section of a moment for display: its reply items, praise state and count, reply
 * count and time, and whether to show a hint for extra replies. Only Builder creates instances;
 * the private constructor copies the builder values and derives the hint flag. setPraise and
 * addComment then change the counters in place, and setToViewHolder passes the object to a holder
 * that reads it through the MomentReplyListVO2 getters.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;
import com.ralrarix.motorfans.modules.moment.vh.MomentReplyListVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class ReplyListVoImpl extends BaseVoImpl implements MomentReplyListVO2 {
    /**
     * Reply items in display order. The list is null until the builder or addComment supplies one.
     */
    public List<ReplyItemVoImpl> replycontents;

    @PraiseState
    public int praise;
    public int praisecnt;
    public int relatedid;
    public int replycnt;

    public long replyTime;//发布时间

    public boolean isDisplyReplyTipInfo;

    private ReplyListVoImpl(Builder builder) {
        id = builder.id;
        type = builder.type;
        setReplycontents(builder.replycontents);
        this.praise = builder.praise;
        this.praisecnt = builder.praisecnt;
        this.relatedid = builder.relatedid;
        this.replycnt = builder.replycnt;
        this.replyTime = builder.replyTime;

        // True only when more than three replies were supplied. Four items give true, while three
        // items or a null list give false. Only this constructor computes it, so addComment does
        // not update it.
        isDisplyReplyTipInfo = !Check.isListNullOrEmpty(builder.replycontents) && builder.replycontents.size() > 3;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public List<ReplyItemVoImpl> getReplyContentVoImplList() {
        return replycontents;
    }

    @Override
    public int getPraise() {
        return praise;
    }

    @Override
    public int getPraisecnt() {
        return praisecnt;
    }

    @Override
    public int getRelatedid() {
        return relatedid;
    }

    @Override
    public int getReplycnt() {
        return replycnt;
    }

    @Override
    public long getReplyTime() {
        return replyTime;
    }

    @Override
    public boolean isDisplyReplyTipInfo() {
        return isDisplyReplyTipInfo;
    }

    public void setDisplyReplyTipInfo(boolean displyReplyTipInfo) {
        isDisplyReplyTipInfo = displyReplyTipInfo;
    }

    /**
     * Stores the new state and moves praisecnt by one. PRAISED adds one and any other value
     * subtracts one, so each real state change must lead to exactly one call. For example,
     * praisecnt 5 followed by setPraise(PRAISED) gives 6.
     */
    @Override
    public void setPraise(int praise) {
        this.praise = praise;
        if(praise == PraiseState.PRAISED){
            praisecnt++;
        }else {
            praisecnt--;
        }
    }

    /**
     * Creates the list on first use and puts a reply built from the publish result at index 0, so
     * it shows first. Then it adds one to replycnt. The entity's numeric id becomes a String for
     * the item.
     */
    @Override
    public void addComment(ReplayResultEntity entity) {

        if(replycontents==null){
            replycontents = new ArrayList<>();
        }

        ReplyItemVoImpl replyItemVoImpl = new ReplyItemVoImpl(entity.getAuther(), entity.getContent(), String.valueOf(entity.getId()));

        replycontents.add(0, replyItemVoImpl);
        replycnt++;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes show here.
     */
    public void setReplycontents(List<ReplyItemVoImpl> replycontents) {
        this.replycontents = replycontents;
    }

    /**
     * Each setter returns the same builder. Fields left unset keep Java defaults, null or 0, in
     * the built object.
     */
    public final static class Builder {
        private String id;
        private String type;
        private List<ReplyItemVoImpl> replycontents;
        private int praise;
        private int praisecnt;
        private int relatedid;
        private int replycnt;
        private long replyTime;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder replycontents(List<ReplyItemVoImpl> replycontents) {
            this.replycontents = replycontents;
            return this;
        }

        public Builder praise(int praise) {
            this.praise = praise;
            return this;
        }

        public Builder praisecnt(int praisecnt) {
            this.praisecnt = praisecnt;
            return this;
        }

        public Builder relatedid(int relatedid) {
            this.relatedid = relatedid;
            return this;
        }

        public Builder replycnt(int replycnt) {
            this.replycnt = replycnt;
            return this;
        }

        public Builder replyTime(long replyTime) {
            this.replyTime = replyTime;
            return this;
        }

        public ReplyListVoImpl build() {
            return new ReplyListVoImpl(this);
        }
    }
}
