/*
 * Shows how many answers a question has and the current sort order, and hands taps on the sort
 * text to the host. setData stores the VO and writes both texts. The click listener, set once in
 * the constructor, reads whichever VO was bound last, so it always reports the current row.
 * Creator builds every holder with the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * "N个回答" and the sort button above a question's answers; the host opens the sort menu.
 */
@ViewHolder(alias = "问答-回答排序", usage = "QuestionDetail *问答详情*", version = 1)
public class AnswerSortFunctionVH extends AbsViewHolder<AnswerSortFunctionVO> {

    @BindView(R.id.tv_answer_count)
    TextView tvAnswerCount;
    @BindView(R.id.tv_sort)
    TextView tvSort;

    private final ItemInteract interact;
    /**
     * Null until the first setData, and clicks made before then are dropped by the check in the
     * listener.
     */
    private AnswerSortFunctionVO data;

    public AnswerSortFunctionVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // tvSort must already be bound when super returns, since the listener is attached right
        // after.
        tvSort.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (AnswerSortFunctionVH.this.interact != null && data != null) {
                    AnswerSortFunctionVH.this.interact.onSortClicked(v, data);
                }
            }
        });
    }

    @Override
    public void setData(AnswerSortFunctionVO data) {
        this.data = data;
        // The int is concatenated, e.g. count 12 gives "12个回答", and 0 gives "0个回答".
        tvAnswerCount.setText(data.getCount() + "个回答");
        // getOrderName returns "最新" only for order "3". Any other order, null included, shows
        // "精选".
        tvSort.setText(data.getOrderName());
    }

    public interface ItemInteract {
        void onSortClicked(View targetView, AnswerSortFunctionVO dataInfo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false lets the root's layout params resolve against
            // the list without adding the view twice.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_answer_sort_function, parent, false);
            return new AnswerSortFunctionVH(view, interact);
        }
    }
}
