/*
 * Wraps a single count as a feed row for a view holder to show; the value is fixed at construction
 * and read back through getDropCnt.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.vh.IndexDropCntVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexDropCntVoImpl implements IndexDropCntVO2 {
  int dropCnt;

  public IndexDropCntVoImpl(int dropCnt) {
    this.dropCnt = dropCnt;
  }

  @Override
  public int getDropCnt() {
    return dropCnt;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }
}
