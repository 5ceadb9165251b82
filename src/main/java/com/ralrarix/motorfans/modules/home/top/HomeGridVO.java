package com.ralrarix.motorfans.modules.home.top;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One entry of the home top grid: its name, a local icon or an icon URL, and what it opens (type
 * and id).
 */
public interface HomeGridVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getTypeName();

    int getTypeIcon();

    String getType();

    String getId();

    String getUrlIcon();
}
