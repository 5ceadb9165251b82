package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A motor brand in a list: logo and name, with the searched word marked in the name.
 */
public interface CarBrandSearchItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getBrandId();

    String getBrandLogo();

    String getBrandName();

    /**
     * The word searched for, "" outside a search.
     */
    String getSearchKey();
}
