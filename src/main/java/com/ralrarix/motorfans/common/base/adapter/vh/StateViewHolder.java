/*
 * Binds DataSet.StateViewData to a plain TextView row for the empty and error states. setData
 * sizes the row from the data's width and height, then picks the text and click behavior by state.
 * createStateView builds the TextView that LoadingMoreFooterViewHolder and StateViewVH2 also use.
 */
package com.ralrarix.motorfans.common.base.adapter.vh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

/**
 * 列表里的空/错误状态行：空时提示暂无数据，出错时提示点击重试（点击交给数据里的 listener）。
 */
public class StateViewHolder extends AbsViewHolder<DataSet.StateViewData> {

    private final TextView tvState;

    public StateViewHolder(View itemView) {
        super(itemView);
        tvState = (TextView) itemView;
    }

    @Override
    public void setData(DataSet.StateViewData data) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // A view may have no LayoutParams yet, so RecyclerView ones are created before the size is
        // applied.
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = data.width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : data.width;
        // -1 means default: MATCH_PARENT for width, WRAP_CONTENT for height. Any other value is
        // taken as pixels, e.g. a height of 600 gives a 600 px row.
        lp.height = data.height == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : data.height;
        itemView.setLayoutParams(lp);
        // The color is set on every bind, so a recycled view always shows the gray text.
        tvState.setTextColor(getContext().getResources().getColor(R.color.c999999));
        if (data.state == DataSet.StateViewData.State.ERROR) {
            tvState.setText("加载失败，点击重试");
            // The retry tap is handed to the listener carried in the data.
            tvState.setOnClickListener(data.listener);
        } else {
            tvState.setText(getContext().getString(R.string.no_data));
            // Cleared so a recycled view that last showed an error stops reacting to taps.
            tvState.setOnClickListener(null);
        }
    }

    static TextView createStateView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Converts 40 dp to pixels, truncated, e.g. density 2.75 gives 110.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 40);
        textView.setPadding(padding, padding, padding, padding);
        // The one-argument setTextSize uses sp units.
        textView.setTextSize(14);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new StateViewHolder(createStateView(parent.getContext()));
        }
    }
}
