/*
 * Plain data item for the home top grid, holding a name, a local icon resource, an optional icon
 * URL, a TopType string and an id. As a HomeGridVO, its setToViewHolder hands the item itself to
 * the holder's setData, which is how HomeGridVH receives it. The string getters return "" in place
 * of null, so callers can test and display them without null checks.
 */
package com.ralrarix.motorfans.modules.home.top.entity;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.top.HomeGridVO;

import osp.leobert.android.pandora.rv.DataSet;

public class HomeTopItem implements HomeGridVO {
    String typeName;
    int typeIcon;

    @TopType
    String type;

    String urlIcon;
    String id;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * The parameter order (typeName, typeIcon, urlIcon, type, id) differs from the field order, so
     * check arguments by position. type should be one of the TopType constants.
     */
    public HomeTopItem(String typeName, int typeIcon, String urlIcon, @TopType String type, String id) {
        this.typeName = typeName;
        this.typeIcon = typeIcon;
        this.type = type;
        this.urlIcon = urlIcon;
        this.id = id;
    }

    @Override
    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }

    @Override
    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrlIcon() {
        return urlIcon == null ? "" : urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    public @interface TopType {
        String TYPE_HOT = "type_hot";   //热门
        String TYPE_NEAR_MOMENT = "type_near_moment";   //门口摩托圈
        String TYPE_NEAR_USER = "type_near_user";   //摩托族
        String TYPE_FOLLOW = "type_follow";   //关注
        String TYPE_PK = "type_pk";   //摩托圈PK
        String TYPE_CAR = "type_car";
        String TYPE_CAR_NEW = "type_car_new";   //车系列表
        String TYPE_AGENCY = "type_AGENCY";   //机构
    }
}
