package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A motor found by the old vehicle search (SearchCarDTO); getKey is the word searched for.
 */
@Deprecated
public interface SearchCarVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getBrandName();

    String getGoodCylinder();

    String getGoodDesc();

    int getGoodId();

    String getGoodName();

    String getGoodPic();

    int getGoodPrice();

    String getGoodTime();

    boolean isNewCar();

    boolean isOnSale();

    int getSaleStatus();

    String getSeriesName();

    String getDisplayName();

    String getKey();
}
