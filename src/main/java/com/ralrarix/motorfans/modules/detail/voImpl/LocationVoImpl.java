/*
 * Holds a detail page's location, made up of the place name, coordinates kept as strings, a type,
 * an optional linked topic and the count of nearby posts, and formats that count for display in
 * both adapter families.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.global.vh.detailSet.LocationVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LocationVO2;

import java.io.Serializable;

public class LocationVoImpl implements LocationVO, LocationVO2,Serializable {
    private static final long serialVersionUID = 700477871143269812L;
    public String location;
    public int dynamicNum; // 附近动态数量
    public String lat;
    public String lon;
    public String type;
    public LabelOrCircleEntity associatedTopic;

    @Override
    public String getLocation() {
        return location;
    }

    /**
     * The lint suppression covers String.format being called without an explicit Locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String getNearByCount() {
        String ret = "";
        // A count of 0 or less leaves the label empty; 3 gives "附近3条动态".
        if(dynamicNum > 0){
            ret = String.format("附近%d条动态", dynamicNum);
        }

        return ret;
    }

    @Override
    public String getLat() {
        return lat;
    }

    @Override
    public String getLon() {
        return lon;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Callers must handle null here, as the annotation declares.
     */
    @Nullable
    @Override
    public LabelOrCircleEntity getAssociatedTopic() {
        return associatedTopic;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder2) {
        holder2.setData(this);
    }
}
