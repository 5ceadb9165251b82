/*
 * A recycler row for one motor. The Creator inflates the row and gives every holder the same
 * ItemInteract. setData fills the picture, the name with the search key marked, the price and the
 * trial-run mark, and a tap hands the whole bound item to the interact. The listener is made once
 * in the constructor and reads the data field on each tap, so a recycled row reports whatever was
 * bound to it last.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A motor row: picture, name with the searched word marked, price, and the trial-run mark; a tap
 * opens the motor.
 */
public class CarSearchItemVH2 extends AbsViewHolder2<CarSearchItemVO2> {

    private final ImageView vCarIV;
    private final TextView vNameTV;
    private final TextView vPriceTV;
    private final TextView vTrialRunTV;
    /**
     * Null until the first setData; taps before then do nothing.
     */
    private CarSearchItemVO2 data;

    public CarSearchItemVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        vCarIV = itemView.findViewById(R.id.iv_car);
        vNameTV = itemView.findViewById(R.id.tv_car_name);
        vPriceTV = itemView.findViewById(R.id.tv_car_price);
        vTrialRunTV = itemView.findViewById(R.id.tv_trial_run);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null && data != null) {
                    interact.navigate2Detail(data);
                }
            }
        });
    }

    @Override
    public void setData(CarSearchItemVO2 data) {
        this.data = data;
        // A null brand-and-model name is shown as empty, so str2Span is never given null text.
        String name = data.getBrandAndMotorName() == null ? "" : data.getBrandAndMotorName();
        vNameTV.setText(SearchUtil.str2Span(getContext(), name, data.getSearchKey()));
        // getPriceString is a CharSequence, so a styled price keeps its spans.
        vPriceTV.setText(data.getPriceString());
        // GONE rather than INVISIBLE, so rows without the mark leave no gap for it.
        vTrialRunTV.setVisibility(data.isTrialRun() ? View.VISIBLE : View.GONE);
        ImageLoader.Factory.with(vCarIV).lazy(vCarIV, data.getGoodPic());
    }

    public interface ItemInteract {
        void navigate2Detail(CarSearchItemVO2 vo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CarSearchItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_search_item, parent, false);
            return new CarSearchItemVH2(view, interact);
        }
    }
}
