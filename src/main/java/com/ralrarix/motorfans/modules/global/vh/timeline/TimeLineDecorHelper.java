/*
 * Optionally wraps list item views in a timeline frame that has month and day labels, then fills
 * those labels per position through a TimeLineDecor. wrapItemView runs when a holder's view is
 * created and stores the two labels as view tags; decorItem runs on bind and reads them back. With
 * no decor set, both methods do nothing and items are left unwrapped.
 */
package com.ralrarix.motorfans.modules.global.vh.timeline;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

import java.util.List;

/**
 * Desc: 时间轴辅助类
 */
class TimeLineDecorHelper {

    /**
     * Must be set before item views are created: rows created while it is null are never wrapped,
     * so decorItem later skips them.
     */
    private TimeLineDecor decor;

    public void setDecor(TimeLineDecor decor) {
        this.decor = decor;
    }

    public final View wrapItemView(ViewGroup itemParent,
                                   View itemView, int viewType) {

        View result = itemView;
        // Without a decor the original view is returned as is.
        if (null != decor) {
            result = LayoutInflater.from(itemParent.getContext())
                    .inflate(R.layout.app_item_timeline_wrap, itemParent, false);
            TextView tvMonth = result.findViewById(R.id.item_tl_wrap_month);
            TextView tvDay = result.findViewById(R.id.item_tl_wrap_day);
            FrameLayout container = result.findViewById(R.id.item_tl_wrap_container);
            // The item view goes inside the wrapper's container, so the wrapper becomes the
            // holder's itemView.
            container.addView(itemView);
            // The labels are kept as keyed tags so decorItem can reach them without another
            // findViewById on each bind.
            result.setTag(R.id.tag_tl_tv_month, tvMonth);
            result.setTag(R.id.tag_tl_tv_day, tvDay);
        }

        return result;
    }

    public final void decorItem(RecyclerView.ViewHolder holder,
                                int position, List<Object> data) {

        if (null != decor) {
            View view = holder.itemView;
            try {
                // Only views that wrapItemView wrapped carry this tag, so rows made before
                // setDecor are skipped.
                if (null != view.getTag(R.id.tag_tl_tv_month)) {
                    TextView tvMonth = (TextView) view.getTag(R.id.tag_tl_tv_month);
                    TextView tvDay = (TextView) view.getTag(R.id.tag_tl_tv_day);
                    decor.onDecor(holder, position, tvMonth, tvDay, data);
                }

            } catch (Exception e) {
                // Any exception thrown by onDecor or by the casts is only printed, so a failed
                // decoration does not stop the bind.
                e.printStackTrace();
            }
        }
    }
}
