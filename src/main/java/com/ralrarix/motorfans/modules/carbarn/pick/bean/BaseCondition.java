/*
 * Base class for one filter option, identified by the group it belongs to and a string key. The
 * option is parcelable and carries a transient selected flag. It also acts as a list item by
 * handing itself to the view holder. GroupIndex defines the thirteen integer group ids, 0 through
 * 12, that the subclasses and the group-name lookup use.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.filter.vo.MoreConditonVO;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;

import java.util.HashMap;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

public abstract class BaseCondition implements Parcelable, MoreConditonVO ,ConditionVO, PopupFilterRbItemVO{
    @GroupIndex
    protected final int groupIndex;
    /**
     * Mutable through setKey. Because key is part of hashCode, changing it while the object sits
     * in a hash set or map makes the object unfindable there.
     */
    protected String key;

    @Override
    @GroupIndex
    public int getGroupIndex() {
        return groupIndex;
    }

    @Override
    public abstract String getDisplayText();

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public BaseCondition(@GroupIndex int groupIndex,String key) {
        this.groupIndex = groupIndex;
        this.key = key;
    }

    /**
     * Builds a new map on every call and looks up the group's display name. Only seven groups have
     * names here. CYLINDAR, COOLDOWN, HEIGHT, ABS, BRAND and ENV return null, so callers must
     * handle a null name.
     */
    public static String getGroupNameByIndex(@GroupIndex int type) {

        Map<Integer, String> map = new HashMap();

        map.put(GroupIndex.GOODTYPE, "车型类别");
        map.put(GroupIndex.PRODUCTTYPE, "生产厂商");
        map.put(GroupIndex.CONFIGURATION, "配置");
        map.put(GroupIndex.VOLUME, "排量");
        map.put(GroupIndex.STATUS, "车款状态");
        map.put(GroupIndex.USAGE, "用途");
        map.put(GroupIndex.PRICE, "价格");
        return map.get(type);
    }

    @Override
    public boolean hasSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Transient and not written by the parcel code shown, so a condition rebuilt from a Parcel
     * comes back unselected.
     */
    private transient boolean selected;

    @IntDef(value = {
            GroupIndex.GOODTYPE,
            GroupIndex.USAGE,
            GroupIndex.PRICE,
            GroupIndex.VOLUME,
            GroupIndex.CYLINDAR,
            GroupIndex.COOLDOWN,
            GroupIndex.HEIGHT,
            GroupIndex.STATUS,
            GroupIndex.PRODUCTTYPE,
            GroupIndex.ABS,
            GroupIndex.BRAND,
            GroupIndex.CONFIGURATION,
            GroupIndex.ENV
    })
    public @interface GroupIndex {

        // Plain int constants from 0 to 12. The @IntDef annotation above lets lint flag ints
        // passed where a GroupIndex is expected that are not one of these constants.
        int GOODTYPE = 0, USAGE = 1, PRICE = 2, VOLUME = 3,CYLINDAR = 4,COOLDOWN = 5,HEIGHT = 6,STATUS = 7,PRODUCTTYPE = 8,ABS=9,BRAND = 10,CONFIGURATION = 11,ENV = 12;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }


    /**
     * Group and key only: the selected flag stays out of equals and hashCode, so toggling it
     * leaves the hash of an object already stored in a hash-based collection unchanged.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so instances of two different subclasses
        // are never equal, even with the same group and key.
        if (o == null || getClass() != o.getClass()) return false;
        BaseCondition that = (BaseCondition) o;
        return groupIndex == that.groupIndex &&
                Utility.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Utility.hash(groupIndex, key);
    }
}
