/*
 * Wraps a record bean as a video card, chosen by PostRecordItemBean.transform whenever videoFlag
 * is 1. It keeps its own card type for title placeholders and the reply label. The cover comes
 * from the first image entry, and the inherited duration string is formatted through
 * CommonUtil.parseDuration.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.global.vh.record.VideoCardVO;

import java.util.List;

/**
 * Description:视频卡片实现类。
 */
public class VideoVOImpl extends PostRecordItemBean implements VideoCardVO {

    private final String voType;
    private boolean showSpanImg;

    /**
     * showSpanImg stays false with this constructor.
     */
    public VideoVOImpl(PostRecordItemBean bean,String voType) {
        super(bean);
        this.voType = voType;
    }

    public VideoVOImpl(PostRecordItemBean bean,String voType,boolean showSpanImg) {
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
        return RecordType.TYPE_QUESTION.equals(voType)? " 参与":" 回复";
    }

    @Override
    public String getVoType() {
        return voType;
    }

    @Override
    public boolean isShowSpanImg() {
        return showSpanImg;
    }

    @Override
    public String getVideoCover() {
        List<ImageEntity> imageEntities = getImg();
        // Null when the image list is null or empty or its first entry is null; otherwise the
        // first image's URL.
        return (imageEntities != null && !imageEntities.isEmpty()) ? imageEntities.get(0) == null
                ? null : imageEntities.get(0).getImgUrl() : null;
    }

    @Override
    public String getDuration() {
        // A null or empty duration gives "". Any other value must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        return TextUtils.isEmpty(duration) ? "" : CommonUtil.parseDuration(Long.parseLong(duration));
    }

    @Override
    public String getUniqueId() {
        // The numeric id as decimal text, the same key the image and text cards use.
        return String.valueOf(getId());
    }

}
