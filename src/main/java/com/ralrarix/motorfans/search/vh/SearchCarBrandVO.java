package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * A motor brand found by the brand search; getKey is the word searched for.
 */
public interface SearchCarBrandVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getAleph();

    String getBrandId();

    String getBrandLogo();

    String getBrandName();

    String getKey();
}
