/*
 * Row holder for StateViewVO2 in the pandora list. It is sized and colored like StateViewHolder
 * but also has a loading state. A single click listener, installed in the constructor, reads the
 * current data field, so it follows every rebind and forwards to ItemInteract only in the error
 * state. The Creator passes its ItemInteract into every holder it makes.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * StateViewVO2 的行：加载中 / 空 / 出错（出错时点击交给 ItemInteract 重试）。
 */
public class StateViewVH2 extends AbsViewHolder2<StateViewVO2> {

    public interface ItemInteract {
        void onRetryClicked(StateViewVO2 data);
    }

    private final TextView tvState;
    private final ItemInteract itemInteract;
    /**
     * The last bound item; until the first setData it is null and taps do nothing.
     */
    private StateViewVO2 data;

    public StateViewVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.tvState = (TextView) itemView;
        this.itemInteract = itemInteract;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so empty and loading rows ignore taps, and a null
                // ItemInteract disables retry.
                if (data != null && data.getState() == StateViewVO2.STATE_ERROR
                        && StateViewVH2.this.itemInteract != null) {
                    StateViewVH2.this.itemInteract.onRetryClicked(data);
                }
            }
        });
    }

    @Override
    public void setData(StateViewVO2 data) {
        // Stored before anything else, so the constructor's click listener sees the new state.
        this.data = data;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Same -1 rule as StateViewHolder: the default width is MATCH_PARENT and the default
        // height WRAP_CONTENT.
        lp.width = data.getWidth() == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : data.getWidth();
        lp.height = data.getHeight() == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : data.getHeight();
        itemView.setLayoutParams(lp);
        tvState.setTextColor(getContext().getResources().getColor(R.color.c999999));
        switch (data.getState()) {
            case StateViewVO2.STATE_LOADING:
                tvState.setText("努力加载中...");
                break;
            case StateViewVO2.STATE_ERROR:
                tvState.setText("加载失败，点击重试");
                break;
            // STATE_EMPTY and any unknown state show the no-data string.
            default:
                tvState.setText(getContext().getString(R.string.no_data));
                break;
        }
    }

    /**
     * Extends pandora's ViewHolderCreator, not the one in this package.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<StateViewVO2> createViewHolder(ViewGroup parent) {
            return new StateViewVH2(StateViewHolder.createStateView(parent.getContext()), itemInteract);
        }
    }
}
