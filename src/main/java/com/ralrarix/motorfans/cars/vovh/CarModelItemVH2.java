/*
 * Shows one vehicle model as a recycler list row: name, sale status badge, current price, a second
 * price line shown only with a discount, attribute tags and a compare button. The nested Creator
 * inflates the row and passes its ItemInteract in. The constructor attaches the click handlers
 * once, and each setData stores the current item and refreshes every view from it. The handlers
 * read the stored item and cast it to MotorStyleModelEntity or CarModelInfoEntity, so bound items
 * must also be of those classes, or a tap throws ClassCastException.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.car.CarModelInfoEntity;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CarModelItemVH2 extends AbsViewHolder2<CarModelItemVO2> {

    @BindView(R.id.tv_model_name)
    TextView vModelNameTV;
    @BindView(R.id.tv_statue)
    TextView vStatueTV;
    @BindView(R.id.tv_price_now)
    TextView vPriceNowTV;
    @BindView(R.id.flowlayout)
    FlexboxLayout vFlowlayout;
    @BindView(R.id.tv_price_pre)
    TextView vPricePreTV;
    @BindView(R.id.tv_ask_price)
    TextView vAskPriceTV;
    @BindView(R.id.tv_compare)
    TextView vCompareTV;
    @BindView(R.id.cl_container)
    View vContainerView;

    private CarModelItemVO2 data;
    /**
     * This may be null; every handler checks for that and then does nothing.
     */
    private final ItemInteract interact;

    public CarModelItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The view fields are used right after super, so the base constructor must already have
        // bound them.
        vCompareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断选中状态
                if (interact != null) {
                    // Acts only once per item: the item is marked as added before the callback,
                    // and later taps do nothing. The button label changes only on the next
                    // setData. With a null interact, the item is not marked at all.
                    if (!data.isAddIntoCompare()) {
                        data.setAddIntoCompare(true);
                        interact.onAddCompareClick(vCompareTV, (MotorStyleModelEntity) data);
                    }
                }
            }
        });
        vAskPriceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interact != null) {
                    interact.onAskClick((CarModelInfoEntity) data);
                }
            }
        });

        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interact != null) {
                    interact.onItemClick((MotorStyleModelEntity) data);
                }
            }
        });
    }

    @Override
    public void setData(CarModelItemVO2 data) {
        // This must be stored first, because fillAttrTags and the click handlers read it.
        this.data = data;

        vModelNameTV.setText(data.getCarName());

        vPriceNowTV.setText(data.getGoodPriceWithDiscount());
        // The second price line is hidden when getDiscount is null or empty, but its text is set
        // either way.
        vPricePreTV.setVisibility(TextUtils.isEmpty(data.getDiscount()) ? View.GONE : View.VISIBLE);
        vPricePreTV.setText(data.getDiscountAndPriceSpan());
        fillAttrTags(vFlowlayout, data.strAttrInfo());
        // Both branches set the text, color and icon, so a recycled row never keeps the previous
        // item's compare look.
        if (data.isAddIntoCompare()) {
            vCompareTV.setText("已加");
            vCompareTV.setTextColor(getContext().getResources().getColor(R.color.colorTextHint));
            vCompareTV.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_gou_add), null, null, null);
        } else {
            vCompareTV.setText("对比");
            vCompareTV.setTextColor(getContext().getResources().getColor(R.color.colorTextFirst));
            vCompareTV.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_jia), null, null, null);
        }

        // Each case either hides the badge or sets its text, color, background and visibility
        // together. Stopped sale has its own color and outline, while the upcoming, not-introduced
        // and delayed states share the brand color and outline. ON_SALING and any unknown value
        // hide the badge.
        switch (data.getSaleStatus()) {
            case MotorSaleStatus.CESSATION_OF_SALE:
                vStatueTV.setText("停售");
                vStatueTV.setTextColor(getContext().getResources().getColor(R.color.c999999));
                vStatueTV.setBackgroundResource(R.drawable.bg_stroke_999_1px_rectangle_2dp_day);
                vStatueTV.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.ON_SALING:
                vStatueTV.setVisibility(View.GONE);
                break;
            case MotorSaleStatus.SOON_COME_TO_SEASON:
                vStatueTV.setText("即将上市");
                vStatueTV.setTextColor(getContext().getResources().getColor(R.color.colorAppBrand));
                vStatueTV.setBackgroundResource(R.drawable.bg_stroke_3484de_1px_reactangle_6px);
                vStatueTV.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.NEVER_INTRODUCE_INTO_INTERNAL:
                vStatueTV.setText("未引进");
                vStatueTV.setTextColor(getContext().getResources().getColor(R.color.colorAppBrand));
                vStatueTV.setBackgroundResource(R.drawable.bg_stroke_3484de_1px_reactangle_6px);
                vStatueTV.setVisibility(View.VISIBLE);
                break;
            case MotorSaleStatus.DELAYED:
                vStatueTV.setText("延期上市");
                vStatueTV.setTextColor(getContext().getResources().getColor(R.color.colorAppBrand));
                vStatueTV.setBackgroundResource(R.drawable.bg_stroke_3484de_1px_reactangle_6px);
                vStatueTV.setVisibility(View.VISIBLE);
                break;
            default:
                vStatueTV.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the tag row from a space-separated string. For example, "ABS LED" gives two chips.
     * Two spaces in a row give a blank chip, because split keeps the empty string between them.
     */
    private void fillAttrTags(FlexboxLayout vFlowLayout, String strAttrInfo) {
        // Old chips are removed first so a recycled row does not pile up chips from earlier items.
        vFlowLayout.removeAllViews();
        // This tests data.strAttrInfo() rather than the parameter; setData passes the same value,
        // so both agree.
        if (TextUtils.isEmpty(data.strAttrInfo())) {
            vFlowLayout.setVisibility(View.GONE);
            return;
        }else {
            vFlowLayout.setVisibility(View.VISIBLE);
        }

        String[] attrArrays = strAttrInfo.split(" ");

        for (int i = 0; i < attrArrays.length; i++) {
            String tag = attrArrays[i];
            View child = View.inflate(getContext(), R.layout.app_vh_car_model_item_desc, null);

            ((TextView) child.findViewById(R.id.tv_tag)).setText(tag);

            vFlowLayout.addView(child);
        }
    }


    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CarModelItemVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_model_item, parent, false);
            return new CarModelItemVH2(v, interact);
        }
    }


    /**
     * Callbacks for the row's three tap targets. onAddCompareClick also receives the compare
     * TextView itself, after the item has already been marked as added.
     */
    public interface ItemInteract {

        /**
         * 点击添加到对比列表：加号图标
         *
         * @param view
         * @param model
         */
        void onAddCompareClick(TextView view, MotorStyleModelEntity model);

        /**
         * 点击询价
         *
         * @param model
         */
        void onAskClick(CarModelInfoEntity model);

        /**
         * 车型item被点击
         *
         * @param model
         */
        void onItemClick(MotorStyleModelEntity model);

    }


}
