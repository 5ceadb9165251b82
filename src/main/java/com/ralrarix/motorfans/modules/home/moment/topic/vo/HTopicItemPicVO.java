package com.ralrarix.motorfans.modules.home.moment.topic.vo;

import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import java.util.List;

/**
 * A topic row with a grid of its latest pictures and videos.
 */
public interface HTopicItemPicVO extends BasicTopicItemVO {

    List<TopicItemEntity.ContentImgsBean> getContentImgs();
}
