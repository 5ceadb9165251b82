package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.time.TimeFormatChain;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.BasicTopicItemVO;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconCirclerView;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

/**
 * The part every topic row shares: icon with badge, name, last update, follow button and the
 * nearby/recommend mark. Subclasses hand their bound views to these fields in their constructor.
 */
public abstract class BasicTopicItemVH<T extends BasicTopicItemVO> extends AbsViewHolder2<T> {

    protected TopicIconCirclerView topicIconView;
    protected TextView topicTitleTV;
    protected TextView topicTimeTV;
    protected FollowStyle1View followStatusView;
    protected TextView nearByTV;

    public BasicTopicItemVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(T item) {
        topicIconView.setData(item.getTitleImgs(), item.getName(), item.getNewNum());
        topicTitleTV.setText(item.getName());

        // updateTime is in seconds; 0 means the topic has no post yet.
        if (item.getUpdateTime() > 0) {
            topicTimeTV.setVisibility(View.VISIBLE);
            topicTimeTV.setText(TimeFormatChain.getDefaultHandler().format(item.getUpdateTime() * 1000L) + "更新");
        } else {
            topicTimeTV.setVisibility(View.GONE);
        }

        followStatusView.setStatus(item.getFollowType());

        // A nearby topic says so; otherwise the recommend label, if any, is shown.
        if (item.isNearBy()) {
            nearByTV.setVisibility(View.VISIBLE);
            nearByTV.setText("附近");
        } else if (!TextUtils.isEmpty(item.getRecommendLableName())) {
            nearByTV.setVisibility(View.VISIBLE);
            nearByTV.setText(item.getRecommendLableName());
        } else {
            nearByTV.setVisibility(View.GONE);
        }
    }
}
