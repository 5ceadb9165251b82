/*
 * Represents a paragraph-heading item fixed to type "4". Its title is the content text, and its
 * hint is a string resource read from the application instance. Either holder type can receive it
 * through the two setToViewHolder overloads.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet.ParagraphVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.ParagraphVO2;

@Keep
public class ParagraphVoImplFix extends ContentBean implements ParagraphVO, ParagraphVO2 {

    public ParagraphVoImplFix() {
        this.type = "4";
    }

    /**
     * Calls this() first so that type is "4", then copies only content. All other ContentBean
     * fields keep the values this() leaves.
     */
    public ParagraphVoImplFix(ContentBean contentBean){
        this();
        this.content = contentBean.content;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public String getTitle() {
        return content;
    }

    @Override
    public String getHint(){
        // Looks up the resource on each call, which requires MyApplication.getInstance() to return
        // a live application.
        return MyApplication.getInstance().getString(R.string.mf_hint_paragraph);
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
