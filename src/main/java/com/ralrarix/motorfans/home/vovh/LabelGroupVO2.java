package com.ralrarix.motorfans.home.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A circle (short topic) of a label: logo, name and description, and what opens it.
 */
public interface LabelGroupVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getId();

    String getShortType();

    String getLogo();

    String getName();

    String getDesc();
}
