/*
 * Shows a paragraph heading in an article detail list and reports window attach and detach events
 * to an optional ItemInteract, passing the holder and its item. The Creator inflates the heading
 * layout and shares one interact among all the holders it builds. getData lets that interact read
 * the item back from the holder it receives.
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
 * 文章段落标题
 * 适配V2版本API
 */

@ViewHolder(
        alias = "文章-段落标题",
        usage = "Detail *文章各类详情*",
        version = 2)
public class ParagraphVH2 extends AbsViewHolder2<ParagraphVO2> {
    @BindView(R.id.text) TextView text;
    /**
     * Set by setData and passed to both lifecycle callbacks; it is null only before the first
     * bind.
     */
    private ParagraphVO2 data;
    private final ItemInteract interact;


    public ParagraphVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    public ParagraphVO2 getData() {
        return data;
    }

    @Override
    public void setData(ParagraphVO2 data) {
        this.data = data;
        // Only the title is shown, after it passes through CommonUtil.isNull. The data argument
        // must be non-null.
        text.setText(CommonUtil.isNull(this.data.getTitle()));
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The superclass runs first, then the callback, and the callback runs only when an
        // interact was supplied.
        super.onViewDetachedFromWindow();
        if (interact != null) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact != null) {
            interact.onAttachedToWindow(this, data);
        }
    }


    public interface ItemInteract {
        void onAttachedToWindow(ParagraphVH2 holder, ParagraphVO2 data);

        void onDetachedFromWindow(ParagraphVH2 holder, ParagraphVO2 data);

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_paragraph, null);
            return new ParagraphVH2(v, interact);
        }
    }


}
