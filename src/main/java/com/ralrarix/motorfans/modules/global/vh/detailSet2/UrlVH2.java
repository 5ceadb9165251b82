/*
 * Shows a bare link on an article detail page and opens it in the in-app web screen when tapped.
 * setData writes the URL text and sets a handler that reads the URL from the stored item at click
 * time. OnSingleClickListener handles the tap.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.home.WebActivityStarter;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 文章详情页面，纯Url链接样式
 */
@ViewHolder(alias = "文章-纯URL链接",usage = "Detail *文章各类详情*",version = 2)
public class UrlVH2 extends AbsViewHolder2<UrlVO2> {

    public interface ItemInteract{

    }

    @BindView(R.id.tv_url) TextView tvUrl;

    private final ItemInteract listener;

    public UrlVH2(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener = listener;
    }

    private UrlVO2 data;

    @Override
    public void setData(UrlVO2 data) {
        // Stored so the click handler uses the item from the latest bind.
        this.data = data;
        // The displayed text is the raw URL of the item.
        tvUrl.setText(this.data.getUrl());
        tvUrl.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Reads UrlVH2.this.data when clicked, not when bound, so a reused holder opens
                // the URL it currently shows. The third argument is an empty string.
                WebActivityStarter.startNormal(UrlVH2.this.getContext(),UrlVH2.this.data.getUrl(),"");
            }
        });
    }

    /**
     * Every holder built by one Creator shares the same listener.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder2<UrlVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_url,null);
            return new UrlVH2(view,this.listener);
        }
    }
}
