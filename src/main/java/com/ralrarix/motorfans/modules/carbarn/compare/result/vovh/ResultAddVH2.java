/*
 * View holder for the add cell. Its Creator inflates the layout and gives the same ItemInteract to
 * each holder it builds, and a click anywhere on the item is forwarded to onAddClick. setData
 * ignores the data, because the cell shows nothing item-specific.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * "添加车型" 格，点击交给 ItemInteract
 */
public class ResultAddVH2 extends AbsViewHolder2<ResultAddVO2> {

    private final ItemInteract interact;

    private ResultAddVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener is set once in the constructor, not on each bind, so rebinding a recycled
        // holder does not add more listeners.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // The Creator may be given null; then clicks do nothing.
                if (ResultAddVH2.this.interact != null) {
                    ResultAddVH2.this.interact.onAddClick();
                }
            }
        });
    }

    @Override
    public void setData(ResultAddVO2 data) {
    }

    public interface ItemInteract {
        void onAddClick();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ResultAddVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_add, parent, false);
            return new ResultAddVH2(view, interact);
        }
    }
}
