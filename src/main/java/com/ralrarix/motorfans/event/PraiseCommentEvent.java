/*
 * Carries a comment whose praise changed, along with the id of the detail page the comment sits
 * on.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

public class PraiseCommentEvent {

    public int detailId;
    public CommentVoImpl data;

    public PraiseCommentEvent(int detailId, CommentVoImpl data) {
        this.detailId = detailId;
        this.data = data;
    }
}
