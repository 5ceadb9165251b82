/*
 * Shows the three sort options as a vertical radio list in a full-width popup that wraps its
 * content, and reports the chosen option to one listener. initView builds an OrdersDataSet and
 * ties OrderItemVO items to OrderItemVH rows. On each check it moves the selection in the data set
 * before passing the order code and label on. reset moves the selection back to the first option
 * without notifying the listener.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;

/**
 * Desc : 车型列表 排序 筛选
 */

public class OrderPopupWindow extends BasePopupWindow {

    @BindView(R.id.motor_filter_popup_rv)
    RecyclerView recyclerView;

    private OrdersDataSet dataSet;

    private LinearLayoutManager layoutManager;

    private OnOrderSelectedListener listener;

    public interface OnOrderSelectedListener {
        void onOrderSelected(final PopupWindow popupWindow,
                             @MotorsQueryDTO.OrderRule final String order,
                             final String orderDisplayName);
    }

    public OrderPopupWindow(Context context) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.app_view_motor_filter_popup;
    }

    @Override
    public void initView() {
        this.dataSet = new OrdersDataSet();
        this.dataSet.registerDVRelation(OrderItemVO.class, new OrderItemVH.Creator(new OrderItemVH.ItemInteract() {
            @Override
            public void onSelect(int pos, String order, String orderName) {
                // select rewrites every row's flag and notifies the data set, so the previously
                // checked row is redrawn unchecked.
                dataSet.select(pos);
                if (listener != null)
                    listener.onOrderSelected(OrderPopupWindow.this, order, orderName);
            }
        }));

        this.recyclerView.setAdapter(new RvAdapter(dataSet));
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Holds only one listener, and a later call replaces it.
     */
    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public void reset(){
        // Index 0 is "关注度高", the option OrdersDataSet preselects.
        dataSet.select(0);
    }
}
