/*
 * Row data for the nearby riders: the rider entities to show, plus a total count that is kept
 * apart from the list.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The riders nearby and how many there are.
 */
public interface NearByVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<RindingUserEntity> getList();

    int getTotalNums();
}
