package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.view.PublishAddVH;

/**
 * The "add" bar at the end of the rich publish list; it carries no data.
 */
public class AddVOImpl implements DataSet.Data<AddVOImpl, PublishAddVH> {

    @Override
    public void setToViewHolder(PublishAddVH vh) {
        vh.setData(this);
    }
}
