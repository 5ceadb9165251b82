/*
 * View holder for the tip row at the end of the configuration list. The Creator inflates the
 * end-tip layout and wraps it, and setData binds nothing, so the row looks the same whatever item
 * it gets.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 配置列表结尾的提示行
 */
public class ResultEndTipVH2 extends AbsViewHolder2<ResultEndTipVO> {

    private ResultEndTipVH2(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ResultEndTipVO data) {
    }

    /**
     * Declares no methods; the row reports no interactions.
     */
    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ResultEndTipVO> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_end_tip, parent, false);
            return new ResultEndTipVH2(view);
        }
    }
}
