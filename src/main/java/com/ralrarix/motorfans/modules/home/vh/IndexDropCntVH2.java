/*
 * Shows the result of a pull as one line of text. A positive count names how many items were
 * recommended; otherwise the row says that nothing is new. Creator inflates the row and passes its
 * interact to each holder.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * The row that tells how many new items a pull brought; none tells that nothing is new.
 */
public class IndexDropCntVH2 extends AbsViewHolder2<IndexDropCntVO2> {

    @BindView(R.id.recommend_tv)
    TextView vCntTV;

    private final ItemInteract interact;

    public IndexDropCntVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(IndexDropCntVO2 data) {
        // For example, getDropCnt 5 shows "为你推荐了5条新内容". A count of 0 or a negative count shows the
        // rest message.
        if (data.getDropCnt() > 0) {
            vCntTV.setText("为你推荐了" + data.getDropCnt() + "条新内容");
        } else {
            vCntTV.setText("暂无新内容，休息一会儿吧");
        }
    }

    /**
     * Declares no callbacks.
     */
    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexDropCntVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_drop_cnt, parent, false);
            return new IndexDropCntVH2(view, interact);
        }
    }
}
