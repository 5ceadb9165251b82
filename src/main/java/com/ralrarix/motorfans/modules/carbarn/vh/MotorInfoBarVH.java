/*
 * Binds a MotorInfoVo to one motor list row and routes taps to the detail. setData fills the name,
 * price text, an optional description, a rounded picture and an optional sale status tag. It also
 * keeps the item so the click listener can pass it to ItemInteract.navigate2Detail. Creator
 * inflates the row layout and hands every holder the same listener.
 */
package com.ralrarix.motorfans.modules.carbarn.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 车型列表的一行：车型图、品牌与车型名、报价、简介；非在售时显示状态标签。点击交给 ItemInteract。
 */
public class MotorInfoBarVH extends AbsViewHolder2<MotorInfoVo> {

    private final ItemInteract interact;
    private final ImageView imgMotor;
    private final TextView tvName;
    private final TextView tvPrice;
    private final TextView tvDesc;
    private final TextView tvStatus;

    private MotorInfoVo data;

    /**
     * Each view is looked up once per holder. If an id is missing from the layout, its field stays
     * null and setData fails on it.
     */
    public MotorInfoBarVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        imgMotor = itemView.findViewById(R.id.vh_motor_info_img);
        tvName = itemView.findViewById(R.id.vh_motor_info_tv_name);
        tvPrice = itemView.findViewById(R.id.vh_motor_info_tv_price);
        tvDesc = itemView.findViewById(R.id.vh_motor_info_tv_desc);
        tvStatus = itemView.findViewById(R.id.vh_motor_info_tv_status);
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Nothing happens if the row was never bound or the creator got no listener.
                if (null != data && null != MotorInfoBarVH.this.interact) {
                    MotorInfoBarVH.this.interact.navigate2Detail(data);
                }
            }
        });
    }

    @Override
    public void setData(MotorInfoVo data) {
        this.data = data;
        tvName.setText(data.getBrandAndMotorName());
        tvPrice.setText(data.getPriceString());
        // Both branches set visibility because a recycled row keeps the previous row's state. A
        // row with a description followed by one without would otherwise still show the old text.
        if (TextUtils.isEmpty(data.getGoodDesc())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(data.getGoodDesc());
        }
        ImageLoader.Factory.with(getContext()).loadRoundedCorners(imgMotor, data.getGoodPic(), 3);

        // A null label hides the tag. This is set again on every bind for the same recycling
        // reason as the description.
        String status = saleStatusText(data.getSaleStatus());
        if (null == status) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(status);
        }
    }

    /**
     * @return 标签文字，在售与未知状态为 null(不显示)
     */
    private static String saleStatusText(@MotorSaleStatus int saleStatus) {
        // Only these four statuses give a label; for example CESSATION_OF_SALE yields 停售.
        switch (saleStatus) {
            case MotorSaleStatus.CESSATION_OF_SALE:
                return "停售";
            case MotorSaleStatus.SOON_COME_TO_SEASON:
                return "即将上市";
            case MotorSaleStatus.NEVER_INTRODUCE_INTO_INTERNAL:
                return "未引进";
            case MotorSaleStatus.DELAYED:
                return "延期上市";
            default:
                return null;
        }
    }

    public interface ItemInteract {
        void navigate2Detail(MotorInfoVo vo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorInfoVo> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_motor_info_bar, parent, false);
            return new MotorInfoBarVH(view, interact);
        }
    }
}
