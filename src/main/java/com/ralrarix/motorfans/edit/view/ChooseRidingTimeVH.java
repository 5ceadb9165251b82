/*
 * Binds a ChooseRidingTimeVO date row to its year and date TextViews. Creator inflates the row
 * layout for the list framework.
 */
package com.ralrarix.motorfans.edit.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.edit.vo.ChooseRidingTimeVO;

/**
 * Date row of the riding picker; the year shows only when set.
 */
public class ChooseRidingTimeVH extends AbsViewHolder<ChooseRidingTimeVO> {

    private final TextView tvYear;
    private final TextView tvDate;

    public ChooseRidingTimeVH(View itemView) {
        super(itemView);
        tvYear = (TextView) itemView.findViewById(R.id.tv_year);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
    }

    @Override
    public void setData(ChooseRidingTimeVO data) {
        // VISIBLE is set again in the else branch because a recycled holder may still have the
        // year hidden from an earlier row.
        if (TextUtils.isEmpty(data.getYear())) {
            tvYear.setVisibility(View.GONE);
        } else {
            tvYear.setVisibility(View.VISIBLE);
            tvYear.setText(data.getYear());
        }
        tvDate.setText(data.getDate());
    }

    /**
     * Inflates with the parent, so the row gets its layout params, but does not attach it; the
     * list adds the view itself.
     */
    public static final class Creator extends ViewHolderCreator {
        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new ChooseRidingTimeVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_choose_riding_time, parent, false));
        }
    }
}
