/*
 * Shows a fixed row in the home feed, and its only behavior is passing a tap on the whole row to
 * the host through ItemInteract. setData binds nothing, so the row looks the same for every
 * ViewdSection. Creator inflates the row and gives every holder it makes the same interact.
 */
package com.ralrarix.motorfans.modules.index.vh.section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * “上次看到这里，点击刷新”：点击交给宿主刷新
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexViewedSectionVH2 extends AbsViewHolder2<ViewdSection> {

    /**
     * May be null; then a tap on the row does nothing.
     */
    private final ItemInteract interact;

    public IndexViewedSectionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interact is read at click time, so a null interact is checked on each tap
                // rather than once.
                if (IndexViewedSectionVH2.this.interact != null) {
                    IndexViewedSectionVH2.this.interact.onClickListener();
                }
            }
        });
    }

    @Override
    public void setData(ViewdSection data) {
    }

    public interface ItemInteract {
        void onClickListener();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ViewdSection> createViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the parent only supplies layout params and the list adds
            // the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_viewed_section, parent, false);
            return new IndexViewedSectionVH2(view, interact);
        }
    }
}
