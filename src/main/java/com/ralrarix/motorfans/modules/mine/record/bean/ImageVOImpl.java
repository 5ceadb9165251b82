/*
 * Wraps a record bean, copied through the base copy constructor, as an image card. It keeps the
 * card type it was built with, and that type replaces the base getVoType mapping for title
 * placeholders and the reply label. The cover comes from the first entry of the image list.
 * PostRecordItemBean.transform picks this class when videoFlag is not 1 and the image list is not
 * empty.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.record.ImageCardVO;

import java.util.List;

/**
 * Description:图片卡片实现类
 */
public class ImageVOImpl extends PostRecordItemBean implements ImageCardVO {

    private final String voType;
    private boolean showSpanImg;

    /**
     * showSpanImg stays false with this constructor.
     */
    public ImageVOImpl(PostRecordItemBean bean, String voType) {
        super(bean);
        this.voType = voType;
    }

    public ImageVOImpl(PostRecordItemBean bean, String voType, boolean showSpanImg) {
        super(bean);
        this.voType = voType;
        this.showSpanImg = showSpanImg;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    protected String getReplyDisplayStr() {
        return RecordType.TYPE_QUESTION.equals(voType) ? " 参与" : " 回复";
    }

    @Override
    public String getCoverUrl() {
        List<ImageEntity> imageEntities = getImg();
        // Null when the image list is null or empty or its first entry is null; otherwise the
        // first image's URL.
        return (imageEntities != null && !imageEntities.isEmpty()) ? imageEntities.get(0) == null
                ? null : imageEntities.get(0).getImgUrl(): null;
    }

    @Override
    public boolean isShowSpanImg() {
        return showSpanImg;
    }

    @Override
    public String getImageCount() {
        return imageCount;
    }

    @Override
    public String getVoType() {
        return voType;
    }

    @Override
    public String getUniqueId() {
        // The numeric id as decimal text, e.g. id 42 gives "42".
        return String.valueOf(getId());
    }
}
