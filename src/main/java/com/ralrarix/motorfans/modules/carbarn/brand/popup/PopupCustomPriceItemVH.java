/*
 * Row of the price filter popup where the user types a range in units of 10,000 yuan. Focus on
 * either box reports this row's adapter position through ItemInteract.onSelected; the confirm
 * button reads both boxes, normalizes the bounds and reports yuan strings plus a label through
 * onConfirm. setData binds nothing, so the typed text lives only in the two boxes.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.view.FloatEditText;

import java.util.Locale;

/**
 * 自定义价格区间(单位：万)。输入框获得焦点时算作选中此行；确定时把区间换算成元交给 ItemInteract。
 */
public class PopupCustomPriceItemVH extends AbsViewHolder<PopupCustomPriceItemVO> {

    @BindView(R.id.vh_custom_price_et_min)
    FloatEditText etMinPrice;
    @BindView(R.id.vh_custom_price_et_max)
    FloatEditText etMaxPrice;
    @BindView(R.id.vh_custom_price_btn_confirm)
    Button btnConfirm;

    private final ItemInteract interact;

    public PopupCustomPriceItemVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Both boxes share one listener: gaining focus in either marks this row as selected,
        // losing focus reports nothing.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && PopupCustomPriceItemVH.this.interact != null) {
                    PopupCustomPriceItemVH.this.interact.onSelected(getAdapterPosition());
                }
            }
        };
        etMinPrice.setOnFocusChangeListener(focusListener);
        etMaxPrice.setOnFocusChangeListener(focusListener);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Nothing is reported until at least one bound is entered. A missing low bound counts as 0,
     * a missing high bound as no upper limit, and reversed bounds are swapped.
     */
    private void confirm() {
        // Bounds are read in 万 as typed; validPrice turns negative or missing input into null.
        Float low = validPrice(etMinPrice.getPrice());
        Float high = validPrice(etMaxPrice.getPrice());
        if (low == null && high == null) return;
        if (low == null) low = 0f;
        // Swap only when both bounds exist; with no high bound there is nothing to compare.
        if (high != null && high < low) {
            Float tmp = low;
            low = high;
            high = tmp;
        }
        // Bounds go out in yuan. Example: low 8 and high 3 are swapped to 3 and 8 and give
        // "30000", "80000" and "3-8万"; low 1.5 with no high gives "15000", null and "1.5万以上".
        String min = String.valueOf(Math.round(low * 10000));
        String max = high == null ? null : String.valueOf(Math.round(high * 10000));
        CharSequence displayInfo = high == null
                ? String.format(Locale.CHINESE, "%s万以上", format(low))
                : String.format(Locale.CHINESE, "%s-%s万", format(low), format(high));
        if (interact != null) {
            interact.onConfirm(min, max, displayInfo);
        }
    }

    /**
     * getPrice gives -1 for a lone "."; that and other negatives count as no input.
     */
    private static Float validPrice(Float price) {
        return price == null || price < 0 ? null : price;
    }

    private static String format(float value) {
        // Whole values lose the ".0": 3.0 prints "3", 1.5 prints "1.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Nothing to bind: the row carries no data, and the boxes keep whatever was typed.
     */
    @Override
    public void setData(PopupCustomPriceItemVO data) {
    }

    public interface ItemInteract {
        void onSelected(int adapterPosition);

        void onConfirm(String min, String max, CharSequence displayInfo);
    }

    /**
     * Every holder it creates gets the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_popup_custom_price, parent, false);
            return new PopupCustomPriceItemVH(view, interact);
        }
    }
}
