/*
 * A recycler row for a brand from the brand search, built on the project's own AbsViewHolder and
 * ViewHolderCreator rather than the pandora ones. The Creator inflates the brand row layout and
 * passes its ItemInteract on. setData shows the logo and the name with getKey marked, and a tap
 * sends the brand id and name. Taps read the data field at click time, so they follow the item
 * bound last and are ignored before the first bind.
 */
package com.ralrarix.motorfans.search.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.search.SearchUtil;

/**
 * A brand found by the brand search: logo and name with the searched word marked; a tap opens the
 * brand.
 */
public class SearchCarBrandVH extends AbsViewHolder<SearchCarBrandVO> {

    private final ImageView vLogoIV;
    private final TextView vNameTV;
    /**
     * Set by setData; it stays null until the first bind.
     */
    private SearchCarBrandVO data;

    public SearchCarBrandVH(View itemView, final ItemInteract interact) {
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
    public void setData(SearchCarBrandVO data) {
        this.data = data;
        // A null brand name is shown as empty text.
        String name = data.getBrandName() == null ? "" : data.getBrandName();
        vNameTV.setText(SearchUtil.str2Span(getContext(), name, data.getKey()));
        ImageLoader.Factory.with(vLogoIV).loadImg(vLogoIV, data.getBrandLogo(), R.drawable.icon_topic_default);
    }

    public interface ItemInteract {
        void navigate2Detail(int brandId, String brandName);
    }

    public static final class Creator extends ViewHolderCreator {
        /**
         * Passed to each holder; when it is null, taps do nothing.
         */
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_car_brand_search_item, parent, false);
            return new SearchCarBrandVH(view, interact);
        }
    }
}
