/*
 * Wraps the list of topics for the circles section, stored and returned as given. setToViewHolder
 * passes this object to the holder's setData, so the adapter can bind it without knowing its
 * concrete class.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.modules.moment.vh.MomentCirclerFromVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CirclerFromVoImpl extends BaseVoImpl implements MomentCirclerFromVO2 {

    /**
     * Public, so it can be replaced directly; getCircleList returns whatever reference is held
     * now.
     */
    public List<TopicEntity> circleList;

    public CirclerFromVoImpl(List<TopicEntity> circleList) {
        this.circleList = circleList;
    }

    @Override
    public List<TopicEntity> getCircleList() {
        return circleList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
