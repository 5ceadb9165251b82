/*
 * Holds one followed tag as a plain record and exposes it to the tag row view holder. Each getter
 * turns a null field into an empty string, so callers never get null from them, and binding hands
 * the object itself to the holder.
 */
package com.ralrarix.motorfans.modules.mine.follow.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.mine.follow.vh.FollowTagItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class FollowTagDto implements FollowTagItemVO2 {

    String id;//标签id
    String image;//标签图片
    String name;//标签名称
    String type;//标签类型

    @Override
    public String getId() {
        // An unset id comes back as "" rather than null, the same rule the other getters follow.
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image==null?"":image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getName() {
        return name==null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
