/*
 * Shows the displacement ranges as a three-column grid of toggles in a full-width popup that wraps
 * its content, and reports each toggle to one registered listener. initView builds the
 * DisplacementFilterDataSet and ties DisplacementItemVOImpl items to PopupFilterRbItemVH rows. On
 * each toggle it first updates the selection in the data set and then forwards min, max, the new
 * state and the label. getDataSet hands callers that same data set, so they can clear or set the
 * selection from outside.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.global.Divider;

/**
 * Desc : 车型列表: 排量filter
 */

public class DisplacementFilterPopupWindow extends BasePopupWindow {

    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;

    private DisplacementFilterDataSet dataSet;

    private GridLayoutManager layoutManager;

    /**
     * Holds only one listener, and setting a new one replaces the old. While it is null, a toggle
     * still updates the grid but reports nothing.
     */
    private OnDisplacementFilterSelectedListener listener;

    /**
     * displacement和Motor list的filter数据对接
     */
    public interface OnDisplacementFilterSelectedListener {
        /**
         * min and max are the strings the row holder passes on. DisplacementItemVOImpl.getMax
         * returns null for the open-ended top range.
         */
        void onDisplacementFilterSelected(final PopupWindow popupWindow,
                                          final String min,
                                          final String max,
                                          final boolean selected,
                                          final CharSequence displayInfo);
    }


    public DisplacementFilterPopupWindow(Context context) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup;
    }

    @Override
    public void initView() {
        dataSet = new DisplacementFilterDataSet();
        dataSet.registerDVRelation(DisplacementItemVOImpl.class, new PopupFilterRbItemVH.Creator(new PopupFilterRbItemVH.ItemInteract() {
            @Override
            public void onSelectedChanged(int pos, String min, String max, boolean selected, CharSequence displayInfo) {
                // Selecting one range clears all the others, so the grid never shows two at once.
                // Unselecting clears every range, since at most one was on.
                if (selected) {
                    dataSet.select(pos);
                } else {
                    dataSet.unSelectAll();
                }

                // The listener is called after the data set has changed, so reading getDataSet
                // from inside the callback already shows the new selection.
                if (listener != null)
                    listener.onDisplacementFilterSelected(DisplacementFilterPopupWindow.this, min, max, selected, displayInfo);
            }
        }));

        this.recyclerView.setAdapter(new RvAdapter(dataSet));

        // Uses three columns, so the six ranges fill two rows, because the lookup below gives
        // every item a span of one.
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // Sets 4dp between cells and 7dp at the edges, converted to pixels for the screen density.
        // The 3 passed to Divider has to match the grid's span count.
        int space = DisplayUtils.convertDpToPx(getContext(), 4);
        int edge = DisplayUtils.convertDpToPx(getContext(), 7);

        this.recyclerView.addItemDecoration(Divider.generalGridSpace(3, edge, space, true));
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    public void setOnDisplacementFilterSelectedListener(OnDisplacementFilterSelectedListener listener) {
        this.listener = listener;
    }

    public DisplacementFilterDataSet getDataSet() {
        return dataSet;
    }

}
