/*
 * Carries a comment that was just posted, together with the id of the article it belongs to, so
 * subscribers can show it.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;

public class CommentSuccessEvent {

    public final int articleId;
    public CommentVoImpl data;

    public CommentSuccessEvent(int articleId, CommentVoImpl data) {
        this.articleId = articleId;
        this.data = data;
    }

}
