/*
 * Represents a plain-text item fixed to type "1". It exposes content as the text, along with
 * ContentBean's hintText and shortTopicList unchanged, and either holder type can receive it.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PlainTextVO2;

import java.util.List;

@Keep
public class PlainTextVoImpl extends ContentBean implements PlainTextVO, PlainTextVO2 {
    /**
     * Only type is set here. Content, hint and topics must be filled in on the instance
     * afterwards.
     */
    public PlainTextVoImpl() {
        this.type = "1";
    }

    @Override
    public String getText() {
        return this.content;
    }

    @Override
    public String getHintText() {
        return this.hintText;
    }

    @Override
    public List<ShortTopicEntity> getShortTopicList() {
        // Returns the list itself, so a caller that changes it changes this item.
        return this.shortTopicList;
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
