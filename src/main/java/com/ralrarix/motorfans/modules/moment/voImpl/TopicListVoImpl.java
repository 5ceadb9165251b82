/*
 * Carries topic items for a follow row in the moment feed and passes itself to the view holder on
 * bind.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.moment.vh.MomentFollowVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class TopicListVoImpl implements MomentFollowVO2 {
    List<TopicItemEntity> list;

    @Override
    public List<TopicItemEntity> getList() {
        // Returns a new empty list when none was set, so callers never get null. Items added to
        // that fallback are lost.
        return list==null?new ArrayList<>():list;
    }

    public void setList(List<TopicItemEntity> list) {
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
