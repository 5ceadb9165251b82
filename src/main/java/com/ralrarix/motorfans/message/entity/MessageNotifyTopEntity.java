package com.ralrarix.motorfans.message.entity;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.message.vh.MessageNotifyTopVO2;

/**
 * Header row of one notification category (1 官方助手, 2 点赞与收藏, 3 关注), built by the list;
 * content and redNot come from the inform cue.
 */
public class MessageNotifyTopEntity implements MessageNotifyTopVO2 {
    private final int type;
    private final String title;
    private String content;
    private int redNot;

    public MessageNotifyTopEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<MessageNotifyTopVO2> holder) {
        holder.setData(this);
    }

    @Override public int getType() { return type; }
    @Override public String getTitle() { return title; }
    @Override public String getContent() { return content; }
    @Override public int getRedNot() { return redNot; }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRedNot(int redNot) {
        this.redNot = redNot;
    }
}
