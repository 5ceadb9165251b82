/*
 * Image part of a moment, built through Builder from an id, a type, an image list and an
 * AllImagesDto. It implements both the single-image and the multi-image view interfaces, so one
 * object can feed either holder. The builder's type is kept in typeName, and getType returns that
 * field instead of the inherited type.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.moment.vh.MomentImageSingleVO2;
import com.ralrarix.motorfans.modules.moment.vh.MomentImageVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class ImageVoImpl extends BaseVoImpl implements MomentImageSingleVO2, MomentImageVO2 {
    String typeName ;
    List<ImageEntity> images ;
    AllImagesDto allImagesDto;  // 图片显示扩展

    /**
     * Takes the list reference from the builder; it does not copy the list.
     */
    private ImageVoImpl(Builder builder) {
        id = builder.id;
        this.typeName = builder.type;
        this.images = builder.images;
        typeName = builder.type;
        allImagesDto = builder.allImagesDto;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Overrides the base getter, so the "" substitution for null does not apply: if the builder's
     * type was never set, this returns null.
     */
    @Override
    public String getType() {
        return typeName;
    }

    @Override
    public List<ImageEntity> getImage() {
        return images;
    }

    @Override
    public AllImagesDto getAllImagesDto() {
        return allImagesDto;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Every setter is optional; build with nothing set leaves all fields null.
     */
    public static final class Builder {
        private String id;
        private String type;
        private List<ImageEntity> images;
        private AllImagesDto allImagesDto;

        /**
         * Private, so newBuilder is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder allImagesDto(AllImagesDto val) {
            allImagesDto = val;
            return this;
        }

        public ImageVoImpl build() {
            return new ImageVoImpl(this);
        }

        public Builder image(List<ImageEntity> val) {
            images = val;
            return this;
        }
    }
}
