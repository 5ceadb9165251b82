/*
 * Holds the author of a moment item, meaning the name, id, avatar, follow type and certification
 * list, and exposes them through MomentUserVO2 getters. setToViewHolder hands the object itself to
 * the holder.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.modules.moment.vh.MomentUserVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class UserVoImpl extends BaseVoImpl implements MomentUserVO2 {
    public String auther;

    public int autherid;

    public String autherimg;

    public int followType;

    public List<AuthorCertifyEntity> certifyList;//认证信息

    /**
     * Takes id and type first. VideoVoImpl takes them last, as type then id. Both values go into
     * fields inherited from BaseVoImpl. The certification list is kept by reference.
     */
    public UserVoImpl(String id, String type,String auther, int autherid, String autherimg, int followType, List<AuthorCertifyEntity> certifyList) {
        this.auther = auther;
        this.autherid = autherid;
        this.autherimg = autherimg;
        this.followType = followType;
        this.certifyList = certifyList;
        this.id = id;
        this.type = type;
    }

    @Override
    public int getAutherid() {
        return autherid;
    }

    @Override
    public String getAuther() {
        return auther;
    }

    @Override
    public String getAutherimg() {
        return autherimg;
    }

    @Override
    public List<AuthorCertifyEntity> getCertifyList() {
        return certifyList;
    }

    @Override
    public int getFollowType() {
        return followType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
