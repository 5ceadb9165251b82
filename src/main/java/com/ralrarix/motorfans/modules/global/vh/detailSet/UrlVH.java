/*
 * Shows a bare URL from a detail item as text. When the text is tapped, the URL is opened through
 * WebActivityStarter.startNormal.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.home.WebActivityStarter;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-纯URL链接", usage = "Detail *文章各类详情*", version = 1)
public class UrlVH extends AbsViewHolder<UrlVO> {
    @BindView(R.id.tv_url)
    TextView tvUrl;

    private final ItemInteract interact;
    private UrlVO data;

    public UrlVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(UrlVO data) {
        this.data = data;
        // Only the text view is clickable, not the whole row. The listener is replaced on each
        // bind and opens the URL of the item from that call.
        tvUrl.setText(this.data.getUrl());
        tvUrl.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                WebActivityStarter.startNormal(getContext(),data.getUrl(),"");
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_url, null);
            return new UrlVH(view, interact);
        }
    }

    public interface ItemInteract {

    }
}
