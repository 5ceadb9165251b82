/*
 * Abstract base of the history rows, and the callbacks they report through: opening an entry, and
 * adding it to or removing it from the selection.
 */
package com.ralrarix.motorfans.modules.mine.history.widget;

import android.view.View;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

/**
 * Base of the history rows.
 */
public abstract class HistoryItemVH2 extends AbsViewHolder2<HistoryItemVO2> {

    public HistoryItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
    }

    public interface ItemInteract {
        /**
         * Open the entry (outside select mode).
         */
        void navigate2Target(HistoryItemVO2 vo);

        /**
         * Called by a row right after it marks the item selected.
         */
        void addSelected(HistoryItemVO2 vo);

        /**
         * Called right after it unmarks the item.
         */
        void removeSelected(HistoryItemVO2 vo);
    }
}
