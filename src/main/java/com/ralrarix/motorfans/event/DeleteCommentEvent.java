/*
 * Pairs the data of a deleted comment with the id of the detail page it was removed from.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

public class DeleteCommentEvent {

    public int detailId;
    public CommentVoImpl data;

    public DeleteCommentEvent(int detailId,CommentVoImpl data) {
        this.detailId = detailId;
        this.data = data;
    }
}
