package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.entity.base.TopicEntity;

import java.util.List;

/**
 * The circles (topics) a moment was posted in.
 */
public interface MomentCirclerFromVO2 extends IMomentBaseVo {

    List<TopicEntity> getCircleList();
}
