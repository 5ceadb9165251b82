/*
 * A recycler row for one motor brand. The Creator inflates the row layout and passes its
 * ItemInteract to each holder. setData shows the logo and the name with the search key marked, and
 * a tap reports the brand id, converted to int, and the brand name to the interact. The click
 * listener is set once in the constructor and reads the data field when tapped, so it always acts
 * on the item bound last.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * A motor brand row: logo and name with the searched word marked; a tap opens the brand.
 */
public class CarBrandSearchItemVH2 extends AbsViewHolder2<CarBrandSearchItemVO2> {

    private final ImageView vLogoIV;
    private final TextView vNameTV;
    /**
     * The item bound last; it is null until the first setData, and taps are ignored until then.
     */
    private CarBrandSearchItemVO2 data;

    public CarBrandSearchItemVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        vLogoIV = itemView.findViewById(R.id.iv_brand_logo);
        vNameTV = itemView.findViewById(R.id.tv_brand_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null && data != null) {
                    interact.navigate2Detail(CommonUtil.toInt(data.getBrandId(), 0), data.getBrandName());
                }
            }
        });
    }

    @Override
    public void setData(CarBrandSearchItemVO2 data) {
        this.data = data;
        // A null brand name becomes empty, so str2Span always gets a string.
        String name = data.getBrandName() == null ? "" : data.getBrandName();
        vNameTV.setText(SearchUtil.str2Span(getContext(), name, data.getSearchKey()));
        ImageLoader.Factory.with(vLogoIV).loadImg(vLogoIV, data.getBrandLogo(), R.drawable.icon_topic_default);
    }

    public interface ItemInteract {
        void navigate2Detail(int brandId, String brandName);
    }

    public static final class Creator extends ViewHolderCreator {
        /**
         * Shared by every holder this creator makes; when it is null, taps do nothing.
         */
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CarBrandSearchItemVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_brand_search_item, parent, false);
            return new CarBrandSearchItemVH2(view, interact);
        }
    }
}
