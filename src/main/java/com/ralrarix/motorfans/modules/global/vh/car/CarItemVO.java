package com.ralrarix.motorfans.modules.global.vh.car;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * One motor in a list of motors to choose from.
 */
public interface CarItemVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getCarPicUrl();

    String getDisplayName();

    /**
     * 排量（气缸），empty hides it
     */
    String getGoodCylinder();

    String getDisplayPrice();
}
