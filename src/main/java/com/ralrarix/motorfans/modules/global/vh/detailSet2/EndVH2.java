/*
 * Shows the fixed end marker of an article: the layout app_vh_detailset_end carries everything
 * that is shown, so setData only keeps the EndVO2 and binds nothing.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-END", usage = "Detail *文章各类详情*", version = 2)
public class EndVH2 extends AbsViewHolder2<EndVO2> {
    private EndVO2 data;
    private final ItemInteract interact;

    public EndVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(EndVO2 data) {
        this.data = data;
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // No parent is passed, so the layout attributes on the XML root are dropped.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_end, null);
            return new EndVH2(view, interact);
        }
    }

    /**
     * Declares no methods; the creator hands one instance to every holder it makes, and the
     * constructor stores it even when it is null.
     */
    public interface ItemInteract {

    }
}
