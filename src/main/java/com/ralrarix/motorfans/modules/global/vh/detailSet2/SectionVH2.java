/*
 * Shows a module heading on the article detail page. setData writes the section name, sets the
 * divider's visibility from a flag fixed at creation, and then lets the listener adjust the text
 * size. Creator passes the divider flag into every holder it builds. The flag is true unless the
 * two-argument constructor sets it.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 文章详情页面，模块内容的标题
 */
@ViewHolder(alias="文章-模块标题",usage = "Detail *文章各类详情*",version = 2)
public class SectionVH2 extends AbsViewHolder2<SectionVO> {


    public interface ItemInteract{
        void setSectionTextSize(TextView tvSection);
    }

    @BindView(R.id.tv_section) TextView tvSection;
    @BindView(R.id.line) View line;

    /**
     * Applied on every bind and must not be null, since the conditional unboxes it.
     */
    private Boolean showLine = true;

    private final ItemInteract listener;

    public SectionVH2(View itemView,Boolean showLine,ItemInteract listener) {
        super(itemView);

        this.listener = listener;
        this.showLine = showLine;
    }

    private SectionVO data;

    @Override
    public void setData(SectionVO data) {
        this.data = data;
        // Visibility is set on every bind, so reused holders always match the flag.
        line.setVisibility(showLine ? View.VISIBLE : View.GONE);
        tvSection.setText(this.data.sectionName);
        // Runs after setText so the listener sizes the text that will be shown.
        if(listener!=null){
            listener.setSectionTextSize(tvSection);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        Boolean showLine = true;
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        /**
         * Lets a screen hide the divider on all its section headings, for example new
         * Creator(false, listener).
         */
        public Creator(Boolean showLine,ItemInteract listener) {
            this.listener = listener;
            this.showLine = showLine;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_comment_section,null);
            return new SectionVH2(view,showLine,this.listener);
        }
    }
}
