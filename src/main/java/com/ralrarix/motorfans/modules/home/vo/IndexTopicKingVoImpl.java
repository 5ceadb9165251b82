/*
 * Holds a list of top home items for one feed row and passes itself to the view holder for
 * binding.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.modules.home.vh.TopicKingVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexTopicKingVoImpl implements TopicKingVO2 {
  List<HomeTopItem> list;

  public IndexTopicKingVoImpl(List<HomeTopItem> list) {
    this.list = list;
  }

  /**
   * A null list is replaced by a fresh empty list that is not stored, so items added to it are
   * lost.
   */
  @Override
  public List<HomeTopItem> getList() {
    return list == null ? new ArrayList<>() : list;
  }

  public void setList(List<HomeTopItem> list) {
    this.list = list;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }
}
