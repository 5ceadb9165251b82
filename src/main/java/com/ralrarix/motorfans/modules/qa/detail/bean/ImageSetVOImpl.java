/*
 * Gathers a question's or moment's image entities into one list and binds itself to a card row.
 * Both setToViewHolder overloads pass this same object to the holder's setData, so one instance
 * serves the older AbsViewHolder adapter and the newer AbsViewHolder2 adapter alike.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.qa.ImageSetCardVO2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All pictures of a question or a moment gathered into one card. Null entries are not added.
 */
public class ImageSetVOImpl implements ImageSetCardVO2, Serializable {

    /**
     * Created once and never reassigned, so every getImageSet call returns this same list.
     */
    private final List<ImageEntity> imageSet = new ArrayList<>();

    public void addEntity(ImageEntity entity) {
        if (entity != null) {
            imageSet.add(entity);
        }
    }

    /**
     * A null list adds nothing; each element still passes the null check, so [a, null, b] adds a
     * and b.
     */
    public void addEntities(List<ImageEntity> entities) {
        if (entities == null) return;
        for (ImageEntity entity : entities) {
            addEntity(entity);
        }
    }

    @Override
    public List<ImageEntity> getImageSet() {
        // Returns the backing list, not a copy, so changes made through it change this card.
        return imageSet;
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
