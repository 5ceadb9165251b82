/*
 * Wraps a possibly null guest summary as one row item for a Pandora data set, giving a title and a
 * guest list. The row hands itself to its view holder, which reads both values back. Two rows are
 * equal when their summaries are equal, which lets a data set compare old and new rows.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.mine.bio.bean.CurrentGuests;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.util.Transformation;

import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface GuestsVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    CharSequence getTitle();

    List<GuestBean> getData();

    class Impl implements GuestsVO2 {

        /**
         * Null means no data yet; both getters then fall back to a plain title and an empty list.
         */
        @Nullable private CurrentGuests bean;

        public void setBean(@Nullable CurrentGuests bean) {
            this.bean = bean;
        }

        public Impl(@Nullable CurrentGuests bean) {
            this.bean = bean;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }

        @Override
        public CharSequence getTitle() {
            // A null summary and a count of zero both give the plain title with no count, so an
            // empty "(0)" is never shown.
            if (bean == null) {
                return "最近访客";
            }

            int count = bean.getCount();

            if (count == 0) {
                return "最近访客";
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("最近访客(");

            // The count is shaped by Transformation.useKunitIfOverThousand and gets its own 13sp
            // size span, set only on the count, so the surrounding title and brackets keep the
            // text view's size.
            SpannableString countSpan = new SpannableString(Transformation.useKunitIfOverThousand(count));
            countSpan.setSpan(
                    new AbsoluteSizeSpan(DisplayUtils.sp2px(MyApplication.getInstance() , 13.0F)),
                    0,
                    countSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            builder.append(countSpan);
            builder.append(")");

            return builder;
        }

        @Override
        public List<GuestBean> getData() {
            if (bean == null) {
                // An empty list rather than null, so callers can iterate without a check.
                return Collections.emptyList();
            }

            return bean.getGuests();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Impl impl = (Impl) o;
            // Equality and hash both use only the summary, so they stay consistent for hashed
            // collections.
            return CommonUtil.equals(bean, impl.bean);
        }

        @Override
        public int hashCode() {
            return CommonUtil.hash(bean);
        }
    }
}
