/*
 * Holds the sections of one home recommend screen (banner, viewed section, topics, recommendations
 * and two task lists) as public fields with no logic.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;

import java.util.List;

public class RecommendVo {
  public BannerListEntity bannerListEntity;
  public ViewdSection viewdSection;
  public TopicRecommendListEntity topicRecommendListEntity;
  public RecommendListEntity recommendListEntity;
  public List<ItemEntity> moreTaskList;
  public List<ItemEntity> dropTaskList;
}
