/*
 * Wraps a record bean as a plain text card, the fallback PostRecordItemBean.transform uses when
 * videoFlag is not 1 and there are no images. It keeps its own card type, which overrides the base
 * mapping for title placeholders and the reply label, and a showSpanImg flag for the view side.
 */
package com.ralrarix.motorfans.modules.mine.record.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.record.TextCardVO;

/**
 * Description:文本卡片实现类。
 */
public class TextVOImpl extends PostRecordItemBean implements TextCardVO {

    private final String voType;
    private boolean showSpanImg;

    /**
     * showSpanImg stays false with this constructor.
     */
    public TextVOImpl(PostRecordItemBean bean,String voType) {
        super(bean);
        this.voType = voType;
    }

    public TextVOImpl(PostRecordItemBean bean,String voType,boolean showSpanImg) {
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
        // Question cards read " 参与", every other type " 回复".
        return RecordType.TYPE_QUESTION.equals(voType)? " 参与":" 回复";
    }

    @Override
    public boolean isShowSpanImg() {
        return showSpanImg;
    }

    @Override
    public String getVoType() {
        return voType;
    }

    @Override
    public String getUniqueId() {
        return String.valueOf(getId());
    }
}
