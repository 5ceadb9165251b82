/*
 * Shows a paragraph heading of a detail item and reports when the row enters or leaves the window.
 * setData writes the title. The attach and detach overrides call the ItemInteract from the Creator
 * with this holder and its last bound item, which getData also exposes.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-段落标题", usage = "Detail *文章各类详情*", version = 1)
public class ParagraphVH extends AbsViewHolder<ParagraphVO> {

    @BindView(R.id.text)
    TextView text;

    private ParagraphVO data;
    private final ItemInteract interact;

    /**
     * Returns the item from the latest setData, or null before the first bind.
     */
    public ParagraphVO getData() {
        return data;
    }

    public ParagraphVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(ParagraphVO data) {
        this.data = data;
        text.setText(CommonUtil.isNull(this.data.getTitle()));
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The base handling runs first, then the callback. Without an interact, only the base
        // handling runs.
        super.onViewDetachedFromWindow();
        if (null != interact) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Mirrors the detach callback, passing the same holder and item so the caller can pair the
        // two calls.
        if (null != interact) {
            interact.onAttachedToWindow(this, data);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_paragraph, null);
            return new ParagraphVH(view, interact);
        }
    }

    public interface ItemInteract {
        void onAttachedToWindow(ParagraphVH vh, ParagraphVO data);

        void onDetachedFromWindow(ParagraphVH vh, ParagraphVO data);
    }
}
