/*
 * Pairs a video's playback info with a mini moment object so that one feed item can bind to a
 * video view holder. The holder reads both through MomentVideoVO2.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.moment.vh.MomentVideoVO2;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;

import osp.leobert.android.pandora.rv.DataSet;

public class VideoVoImpl extends BaseVoImpl implements MomentVideoVO2 {

    VodInfoEntity vodInfoEntity;
    DyMiniMomentVoImpl miniMomentVoImpl;

    /**
     * The order is type before id, the reverse of UserVoImpl. Swapping them still compiles because
     * both are Strings.
     */
    public VideoVoImpl(VodInfoEntity vodInfoEntity, DyMiniMomentVoImpl miniMomentVoImpl, String type, String id) {
        this.vodInfoEntity = vodInfoEntity;
        this.type = type;
        this.id = id;
        this.miniMomentVoImpl = miniMomentVoImpl;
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
    public VodInfoEntity getVodInfoEntity() {
        return vodInfoEntity;
    }

    @Override
    public DyMiniMomentVoImpl getMiniMomentVoImpl() {
        return miniMomentVoImpl;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
