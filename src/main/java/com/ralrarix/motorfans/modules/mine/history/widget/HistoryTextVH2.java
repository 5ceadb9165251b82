/*
 * Draws a text history entry and handles its taps. setData stores the item, then fills in the
 * title, the checkbox state and the timeline date. After that, both the checkbox and the whole row
 * act on the stored item. In select mode either tap flips the selection through toggleSelected.
 * Outside select mode a row tap opens the entry.
 */
package com.ralrarix.motorfans.modules.mine.history.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * History row of a text entry: date, title and, in select mode, a checkbox. A tap selects in
 * select mode and opens the entry otherwise.
 */
public class HistoryTextVH2 extends HistoryItemVH2 {

    private final ItemInteract interact;
    private final TimeLineDecor timeLineDecor;
    private final View cbFl;
    private final CheckBox cbSelected;
    private final TextView vTitleTV, tvMonth, tvDay;

    /**
     * Stays null until the first bind, so taps before then are ignored.
     */
    protected HistoryItemVO2 currentItem;

    public HistoryTextVH2(View itemView, ItemInteract interact, TimeLineDecor timeLineDecor) {
        super(itemView, interact);
        this.interact = interact;
        this.timeLineDecor = timeLineDecor;
        cbFl = itemView.findViewById(R.id.vh_cb_fl);
        cbSelected = itemView.findViewById(R.id.vh_history_cb);
        vTitleTV = itemView.findViewById(R.id.tv_title);
        tvMonth = itemView.findViewById(R.id.item_tl_wrap_month);
        tvDay = itemView.findViewById(R.id.item_tl_wrap_day);
        // The checkbox has its own listener, so tapping it right on the box flips the selection
        // just like tapping the row in select mode.
        cbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected();
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem == null) return;
                if (currentItem.isOnSelectMode()) {
                    toggleSelected();
                } else if (HistoryTextVH2.this.interact != null) {
                    HistoryTextVH2.this.interact.navigate2Target(currentItem);
                }
            }
        });
    }

    @Override
    public void setData(HistoryItemVO2 vo) {
        this.currentItem = vo;
        // A null or empty title shows as "...".
        vTitleTV.setText(TextUtils.isEmpty(vo.title()) ? "..." : vo.title());
        // The checkbox and its frame always share one visibility, so outside select mode both
        // collapse together.
        int visibility = vo.isOnSelectMode() ? View.VISIBLE : View.GONE;
        cbSelected.setVisibility(visibility);
        cbFl.setVisibility(visibility);
        // The listeners are click listeners, so setting the checked state here does not call
        // toggleSelected.
        cbSelected.setChecked(vo.hasSelected());
        // The decor gets the position at bind time, the month and day views, and null for its last
        // argument.
        timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
    }

    /**
     * Keeps the item, the checkbox and the presenter's selection in step.
     */
    private void toggleSelected() {
        // The order is: flip the item, then sync the checkbox, then tell the presenter. The row
        // stays correct even with no callback.
        if (currentItem == null) return;
        boolean selected = !currentItem.hasSelected();
        currentItem.setSelected(selected);
        cbSelected.setChecked(selected);
        if (interact == null) return;
        // The new state chooses the call. Going from unselected to selected calls addSelected; the
        // reverse calls removeSelected.
        if (selected) interact.addSelected(currentItem);
        else interact.removeSelected(currentItem);
    }

    public static final class Creator extends ViewHolderCreator<HistoryItemVO2> {
        private final ItemInteract interact;
        private final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract interact, TimeLineDecor timeLineDecor) {
            this.interact = interact;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<HistoryItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_history_text, parent, false);
            return new HistoryTextVH2(itemView, interact, timeLineDecor);
        }
    }
}
