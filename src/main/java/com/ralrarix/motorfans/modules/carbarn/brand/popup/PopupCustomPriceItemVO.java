/*
 * Marker data type for the custom price row; its one implementation holds no fields and only
 * passes itself to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 价格筛选中的自定义价格区间行
 */
public interface PopupCustomPriceItemVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    final class PopupCustomPriceItemVOImpl implements PopupCustomPriceItemVO {

        @Override
        public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
