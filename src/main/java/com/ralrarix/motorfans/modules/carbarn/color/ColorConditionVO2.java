/*
 * Describes one colour filter entry for a list: a wrapped CarColor plus a mutable selected flag.
 * Impl reads the name, colour value and content from the CarColor and treats a colour id of -1 as
 * the all-colours entry. It hands itself to a holder through setToViewHolder. equals and hashCode
 * both include the flag, so toggling the selection changes both equality and hash.
 */
package com.ralrarix.motorfans.modules.carbarn.color;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.api.CarColor;

import java.util.Objects;

import osp.leobert.android.pandora.rv.DataSet;

public interface ColorConditionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    boolean isSelected();

    void setSelected(boolean selected);

    String name();

    boolean isAll();

    @ColorInt
    int color();

    CarColor content();


    class Impl implements ColorConditionVO2 {
        @NonNull
        private final CarColor carColor;
        private boolean selected;

        public Impl(@NonNull CarColor carColor) {
            this.carColor = carColor;
        }

        @NonNull
        public CarColor getCarColor() {
            return carColor;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String name() {
            return carColor.getName();
        }

        @Override
        public boolean isAll() {
            return carColor.getColorId() == -1;
        }

        @Override
        public int color() {
            Integer colorInt = carColor.getColorInt();
            // A null colour maps to 0, which as a ColorInt is fully transparent black.
            if (colorInt == null) return 0;
            return colorInt;
        }

        @Override
        public CarColor content() {
            return carColor;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // The holder is typed to DataSet.Data, so it receives this entry as it is, with no
            // conversion.
            holder.setData(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Impl impl = (Impl) o;
            return selected == impl.selected &&
                    Objects.equals(carColor, impl.carColor);
        }

        @Override
        public int hashCode() {
            return Objects.hash(carColor, selected);
        }
    }
}
