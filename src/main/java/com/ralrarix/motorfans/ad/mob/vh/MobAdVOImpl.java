/*
 * Describes one feed ad slot by its ad point and advertStyle. It implements both list families'
 * Data types, so MobAdInjector can put the same instance into either list. Each setToViewHolder
 * passes the item itself to the holder. The holder then reads getAdPoint and getMobAdType to find
 * the page loader.
 */
package com.ralrarix.motorfans.ad.mob.vh;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

/**
 * 爱多美信息流广告的列表项，同时可放入两种列表(DataSet 与 pandora DataSet)。
 * 广告本身由 {@link com.ralrarix.motorfans.ad.mob.MobAdHandlerManager} 按页面和广告类型加载。
 */
public class MobAdVOImpl implements DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>,
        osp.leobert.android.pandora.rv.DataSet.Data<osp.leobert.android.pandora.rv.DataSet.Data,
                AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data>> {

    @NonNull
    @AdPoint
    private final String adPoint;

    /**
     * advertStyle of the ad point: "1", "2" or another value for the default layout
     */
    private final String style;

    public MobAdVOImpl(@NonNull @AdPoint String adPoint, String style) {
        this.adPoint = adPoint;
        this.style = style;
    }

    @AdPoint
    public String getAdPoint() {
        return adPoint;
    }

    public String getStyle() {
        return style;
    }

    /**
     * ADMobGenInformation 的广告类型
     */
    public int getMobAdType() {
        // Derived from style on each call through AdPointEntity.getModAdType; it is not stored.
        return AdPointEntity.getModAdType(style);
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
