/*
 * One reply line: author, content and realityid are given to the constructor and returned
 * unchanged, and there are no setters. It does not extend BaseVoImpl, so it has no id, type or
 * author entity. setToViewHolder hands itself to the holder's setData.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.moment.vh.MomentReplyItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class ReplyItemVoImpl implements MomentReplyItemVO2 {
    String auther;
    String content ;
    String realityid;

    public ReplyItemVoImpl(String auther, String content, String realityid) {
        this.auther = auther;
        this.content = content;
        this.realityid = realityid;
    }

    @Override
    public String getAuther() {
        return auther;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getRealityid() {
        return realityid;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
