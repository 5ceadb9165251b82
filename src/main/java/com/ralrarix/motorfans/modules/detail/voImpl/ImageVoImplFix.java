/*
 * Wraps one image content item for the image view holders of both adapter families, with every
 * constructor setting the type to "3".
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ImageVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.ImageVO2;
import com.ralrarix.motorfans.util.Check;

@Keep
public class ImageVoImplFix extends ContentBean implements ImageVO, ImageVO2 {
    private static final long serialVersionUID = 1L;

    public ImageVoImplFix() {
        type = "3";
    }

    /**
     * Copies img, content and images from the bean; the images list is shared by reference, and
     * other ContentBean fields are not copied.
     */
    public ImageVoImplFix(@NonNull ContentBean bean) {
        this();
        img = bean.img;
        content = bean.content;
        images = bean.images;
    }

    @Override
    public String getImageUrl() {
        // Prefers the first entry of images, even when its imgUrl is empty, and uses img only when
        // the list is null or empty.
        return Check.isListNullOrEmpty(images) ? img : images.get(0).imgUrl;
    }

    @Override
    public String getDesc() {
        return content;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder2) {
        holder2.setData(this);
    }
}
