/*
 * Displays the article's main title. It forwards the holder's window attach and detach events,
 * together with the bound item, to an optional listener. setData stores the item, which both
 * window callbacks and getData read. Creator can be built with or without a listener; without one
 * the holder only shows the title.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 文章详情页，文章标题
 */
@ViewHolder (alias = "文章-大标题",usage = "Detail *文章各类详情*",version = 2)
public class TitleVH2 extends AbsViewHolder2<TitleVO2> {


    public interface ItemInteract{
        // 这个是用于给予外界，vh补充的生命监听周期。性质跟绑定/解绑一样。
        void onAttachedToWindow(TitleVH2 holder, TitleVO2 data);
        void onDetachedFromWindow(TitleVH2 holder, TitleVO2 data);
    }

    @BindView(R.id.tv_title) TextView tvTitle;

    private ItemInteract listener;

    public TitleVH2(View itemView, ItemInteract listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The superclass handling runs first, then the listener is told.
        super.onViewDetachedFromWindow();
        if(listener!=null){
            listener.onDetachedFromWindow(this,data);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // RecyclerView binds a holder before attaching it, so data here is the item set by the
        // latest setData.
        super.onViewAttachedToWindow();
        if(listener!=null){
            listener.onAttachedToWindow(this,data);
        }
    }

    private TitleVO2 data;

    @Override
    public void setData(TitleVO2 data) {
        this.data = data;
        tvTitle.setText(CommonUtil.isNull(this.data.getTitle()));
    }

    public static final class Creator extends ViewHolderCreator{
        private ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        /**
         * This form leaves the listener null, so both window callbacks are skipped.
         */
        public Creator() {

        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_title,null);
            return new TitleVH2(view,listener);
        }
    }

    // Returns the last bound item, or null before the first bind.
    public TitleVO2 getData() {
        return data;
    }
}
