/*
 * Carries the home page's nearby-riders block, a list of RindingUserEntity plus a total count, and
 * binds itself to a list view holder through setToViewHolder. getList replaces a null list with a
 * new empty ArrayList on each call. Because equals and hashCode go through getList, a null list
 * and an empty one compare equal and hash alike.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页 附近的人
 */
@Keep
public class NearByRidingEntity implements NearByVO2 {
    /**
     * list : [附近的用户]
     * totalNums : [附近的用户数量]
     */
    public List<RindingUserEntity> list;
    public int totalNums;

    @Override
    public List<RindingUserEntity> getList() {
        // The fresh list is not stored back, so items added to it are lost; call setList to keep a
        // list.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getTotalNums() {
        return totalNums;
    }


    public void setList(List<RindingUserEntity> list) {
        this.list = list;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NearByRidingEntity that = (NearByRidingEntity) o;

        return getTotalNums() == that.getTotalNums() &&
                CommonUtil.equals(getList(), that.getList());

    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(getTotalNums(),
                getList());
    }
}
