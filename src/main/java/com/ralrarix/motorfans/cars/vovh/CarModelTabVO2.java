package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One tab over a model list: its title and whether it is the checked tab.
 */
public interface CarModelTabVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getName();

    boolean getChecked();

    void setChecked(boolean checked);
}
