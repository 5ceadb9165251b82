/*
 * Footer row of the load-more list that renders a DataSetLM.FooterData into the single TextView
 * its Creator builds. A message carried in the data overrides the built-in text for its state.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.common.base.adapter.State;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;

/**
 * 加载更多的尾部行：按 FooterData 的状态显示“努力加载中...”、“没有更多了”或出错信息；空闲时隐藏。
 */
public class LoadingMoreFooterViewHolder extends AbsViewHolder<DataSetLM.FooterData> {

    private final TextView tvFooter;

    public LoadingMoreFooterViewHolder(View itemView) {
        super(itemView);
        tvFooter = (TextView) itemView;
    }

    @Override
    public void setData(DataSetLM.FooterData data) {
        // Hidden rows are GONE, so the footer takes no space when shouldDisplay is false.
        if (!data.shouldDisplay()) {
            tvFooter.setVisibility(View.GONE);
            return;
        }
        tvFooter.setVisibility(View.VISIBLE);
        String msg = data.getMessage();
        // A null or empty message falls back to per-state text; a non-empty message wins even
        // while loading.
        if (TextUtils.isEmpty(msg)) {
            switch (data.getState()) {
                case State.LOADING:
                    msg = "努力加载中...";
                    break;
                case State.REACH_END:
                    msg = "没有更多了";
                    break;
                case State.ERROR:
                    msg = "加载失败";
                    break;
                // IDLE, or any other value, shows an empty string.
                default:
                    msg = "";
                    break;
            }
        }
        tvFooter.setText(msg);
    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            TextView view = StateViewHolder.createStateView(parent.getContext());
            // Reuses the state view, but with a third of its top padding on every side. For
            // example, at density 3 the 120 px padding becomes 40 px; int division drops any
            // remainder.
            int padding = view.getPaddingTop() / 3;
            view.setPadding(padding, padding, padding, padding);
            return new LoadingMoreFooterViewHolder(view);
        }
    }
}
