/*
 * Common brand view shared by hot-grid and list items, so the selection callbacks and view holders
 * can treat both kinds alike.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;

import osp.leobert.android.pandora.rv.DataSet;

public interface BrandVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getBrandName();

    String getBrandLogo();

    String getKey();

    int getBrandId();

    @BaseCondition.GroupIndex
    int getGroupIndex();
}
