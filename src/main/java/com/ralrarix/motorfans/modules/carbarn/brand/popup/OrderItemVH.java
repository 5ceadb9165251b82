/*
 * Binds one sort option to a radio button row and reports when the user checks it. setData writes
 * the label and checked state from an OrderItemVO while the binding flag is raised. The
 * checked-change listener passes the row position, order code and display name to ItemInteract
 * only for user-made checks. Creator inflates app_vh_order_item and hands each holder the listener
 * it was built with.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

/**
 * Desc : 列表项排序 单选按钮实现
 */

public class OrderItemVH extends AbsViewHolder<OrderItemVO> {
    private final ItemInteract listener;

    @BindView(R.id.vh_order_rb)
    RadioButton radioButton;
    /**
     * The item last passed to setData; the checked-change listener reads its order code and name.
     */
    private OrderItemVO data;
    /**
     * True only while setData sets the checked state, and the listener reads it to tell binding
     * apart from a user tap.
     */
    private boolean binding;

    public OrderItemVH(View containerView, ItemInteract listener) {
        super(containerView);

        this.listener = listener;

        // setChecked in setData also fires this listener, but those calls are ignored. Only a
        // check is reported; unchecking never calls onSelect.
        this.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !binding) {
                    // The position is read from the adapter at the moment of the check, so it
                    // follows the row's current place in the list.
                    if (OrderItemVH.this.listener != null)
                        OrderItemVH.this.listener.onSelect(getAdapterPosition(), data.getOrder(), data.getDisplayName());
                }
            }
        });
    }

    @Override
    public void setData(OrderItemVO orderItemVO) {
        this.data = orderItemVO;
        this.radioButton.setText(orderItemVO.getDisplayName());
        // With the flag raised, binding the preselected first option checks its button without
        // calling onSelect again.
        this.binding = true;
        this.radioButton.setChecked(orderItemVO.hasSelected());
        this.binding = false;
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Each holder inflates its own row, so each radio button stands alone and does not
            // uncheck the others.
            final View ret = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_order_item, null);
            return new OrderItemVH(ret, listener);
        }
    }


    public interface ItemInteract {
        void onSelect(int pos, String order, String displayName);
    }
}
