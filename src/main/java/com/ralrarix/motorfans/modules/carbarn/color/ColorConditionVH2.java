/*
 * One holder class serves two layouts: Creator inflates the swatch row and Creator2 the all-colors
 * row, both through the private create. setData keeps the bound item so that a tap on the row or
 * on its RadioButton reports that item, not a position, to ItemInteract.select.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 一种颜色：色块、名称与是否选中；点击整行交给 ItemInteract
 */
public class ColorConditionVH2 extends AbsViewHolder2<ColorConditionVO2> {

    @BindView(R.id.vh_color_condition_img)
    ImageView imgColor;
    @BindView(R.id.vh_color_condition_name)
    RadioButton ctvName;

    private final ItemInteract interact;
    /**
     * Null until the first bind; taps before that are ignored.
     */
    private ColorConditionVO2 data;

    public ColorConditionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && ColorConditionVH2.this.interact != null) {
                    ColorConditionVH2.this.interact.select(data);
                }
            }
        };
        itemView.setOnClickListener(listener);
        // The RadioButton gets the same listener, so tapping it also calls select; the tap checks
        // the button by itself, and the next setData sets it back to the item's isSelected.
        ctvName.setOnClickListener(listener);
    }

    @Override
    public void setData(ColorConditionVO2 data) {
        this.data = data;
        ctvName.setText(data.name());
        ctvName.setChecked(data.isSelected());
        // For the all-colors item the background is left as the layout sets it.
        if (!data.isAll()) {
            imgColor.setBackgroundColor(data.color());
        }
    }

    public interface ItemInteract {
        void select(ColorConditionVO2 vo);
    }

    /**
     * 单个颜色
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ColorConditionVO2> createViewHolder(ViewGroup parent) {
            return create(parent, R.layout.app_vh_color_condition, interact);
        }
    }

    /**
     * "全部颜色"：没有色块
     */
    public static final class Creator2 extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator2(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ColorConditionVO2> createViewHolder(ViewGroup parent) {
            return create(parent, R.layout.app_vh_color_condition_all, interact);
        }
    }

    /**
     * Shared by both creators; only the layout differs, so both layouts are bound with the same
     * view ids.
     */
    private static ColorConditionVH2 create(ViewGroup parent, @LayoutRes int layout, ItemInteract interact) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ColorConditionVH2(view, interact);
    }
}
