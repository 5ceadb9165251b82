/*
 * Represents a plain-text item fixed to type "1", like PlainTextVoImpl, but it also declares a
 * fixed serialVersionUID and can be built from an existing ContentBean. The getters expose
 * content, hintText and shortTopicList as stored, and either holder type can receive the item.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PlainTextVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PlainTextVO2;

import java.util.List;

@Keep
public class PlainTextVoImplFix extends ContentBean implements PlainTextVO, PlainTextVO2 {

    private static final long serialVersionUID = 1L;

    public PlainTextVoImplFix() {
        this.type = "1";
    }

    /**
     * Copies only content after this() has set type to "1". hintText and shortTopicList keep
     * whatever ContentBean leaves, so the text shows without the source's hint or topics. Reading
     * content from a null argument throws.
     */
    public PlainTextVoImplFix(@NonNull ContentBean contentBean){
        this();
        this.content = contentBean.content;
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
        // Returns the stored list without copying it, so changes made by the holder reach this
        // item.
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
