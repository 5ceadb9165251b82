/*
 * Declares the two publish-card list items, big and small, which carry no data and only pass
 * themselves to a view holder. Neither overrides equals, so each instance equals only itself.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public interface PublishCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

  @Keep
  class BigCardVOImpl implements PublishCardVO {
    public BigCardVOImpl() {
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> absViewHolder2) {
      // The holder receives this exact instance; there are no fields for it to read.
      absViewHolder2.setData(this);
    }
  }

  @Keep
  class SmallCardVOImpl implements PublishCardVO {
    public SmallCardVOImpl() {
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> absViewHolder2) {
      absViewHolder2.setData(this);
    }
  }
}
