package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.modules.home.moment.bean.ReplayResultEntity;
import com.ralrarix.motorfans.modules.moment.voImpl.ReplyItemVoImpl;

import java.util.List;

/**
 * Bottom part of a moment: praise state and count, reply count, time and the latest replies.
 */
public interface MomentReplyListVO2 extends IMomentBaseVo {

    List<ReplyItemVoImpl> getReplyContentVoImplList();

    int getPraise();

    int getPraisecnt();

    int getRelatedid();

    int getReplycnt();

    long getReplyTime();

    boolean isDisplyReplyTipInfo();

    /**
     * 1 praises, anything else takes the praise back; the count follows.
     */
    void setPraise(int praise);

    /**
     * Puts a reply the user just sent at the top of the replies.
     */
    void addComment(ReplayResultEntity entity);
}
