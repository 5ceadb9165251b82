/*
 * Supplies the data behind a comment section header: a name built from a comment count, and a sort
 * value read live from an IntegerProvider. Impl formats the name in its constructor and again on
 * every increase or decrease, so the count and the text stay in step. It returns zeroLabel instead
 * whenever the count is zero.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.IntegerProvider;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Locale;

import osp.leobert.android.pandora.rv.DataSet;

public interface CommentSectionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getSectionName();

    int getSort();

    class Impl implements CommentSectionVO2 {

        private String countFormat;
        private final String zeroLabel;

        private int count;
        @NonNull
        private final IntegerProvider sortProvider;

        private String formattedName;

        public Impl(String countFormat,
                    String zeroLabel,
                    @NonNull IntegerProvider sortProvider,
                    int count) {
            this.countFormat = countFormat;
            this.zeroLabel = zeroLabel;
            this.count = count;
            this.sortProvider = sortProvider;
            // countFormat must accept the value returned by Transformation.getViewCount, or
            // String.format throws. The name is formatted even when count is zero, where it goes
            // unused.
            formattedName = String.format(Locale.CHINESE, countFormat, Transformation.getViewCount(count));
        }

        @Override
        public String getSectionName() {
            if (count == 0) {
                return zeroLabel;
            } else {
                return formattedName;
            }
        }

        @Override
        public int getSort() {
            // The value is read on each call, so a section's sort follows the provider without
            // being rebuilt.
            return sortProvider.getValue();
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Impl impl = (Impl) o;

            if (!CommonUtil.equals(countFormat, impl.countFormat)) return false;
            if (!CommonUtil.equals(zeroLabel, impl.zeroLabel)) return false;
            if (!CommonUtil.equals(count, impl.count)) return false;
            // Equality and hash use the provider's current value, so two sections can compare
            // equal now and unequal after the provider changes.
            if (!CommonUtil.equals(sortProvider.getValue(), impl.sortProvider.getValue())) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return CommonUtil.hash(countFormat, zeroLabel, count, sortProvider.getValue());
        }

        public void increase() {
            this.count++;
            formattedName = String.format(Locale.CHINESE, countFormat, Transformation.getViewCount(count));
        }

        public void decrease() {
            this.count--;
            // The count is clamped at zero: decreasing from 1 gives 0, after which getSectionName
            // returns zeroLabel, and a further decrease stays at 0.
            this.count = Math.max(0, count);
            formattedName = String.format(Locale.CHINESE, countFormat, Transformation.getViewCount(count));
        }
    }

}
