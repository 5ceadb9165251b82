/*
 * Holds a moment's text and its expand state. The state starts as STATE_UNKNOW; setExpendState
 * stores it and getTextState returns it, so the state stays with the item when its row is rebound.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import android.support.annotation.IntDef;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.moment.vh.MomentContentVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class ContentVoImpl extends BaseVoImpl implements MomentContentVO2 {
    public String content;
    //文本的展开状态
    @STATE_EXPEND
    int textState = STATE_EXPEND.STATE_UNKNOW;


    /**
     * Limits textState to these three constants; lint checks this, not the runtime.
     */
    @IntDef({STATE_EXPEND.STATE_UNKNOW,
            STATE_EXPEND.STATE_NOT_OVERFLOW,
            STATE_EXPEND.STATE_COLLAPSED})
    public @interface STATE_EXPEND {
        public static final int STATE_UNKNOW = -1;
        public static final int STATE_NOT_OVERFLOW = 1;
        public static final int STATE_COLLAPSED = 2;
    }

    /**
     * Sets the inherited package-private id; type stays null, so getType returns "".
     */
    public ContentVoImpl(String content,  String id) {
        this.content = content;
        this.id = id;
    }

    @Override
    public String getContent() {
        return content;
    }



    @Override
    public void setExpendState( int textState) {
        this.textState = textState;
    }


    @Override
    public int getTextState() {
        return textState;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
