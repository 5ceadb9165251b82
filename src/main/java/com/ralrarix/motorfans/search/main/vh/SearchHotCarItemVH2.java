/*
 * Renders one hot-car card: setData loads the item's picture into the image view and sets the
 * caption to the brand name, a space, then the goods name. A tap anywhere on the container hands
 * the stored item to navigate2Detail. The Creator inflates the card layout and gives every holder
 * it makes the same ItemInteract.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHotCarItemVH2 extends AbsViewHolder2<SearchHotCarItemVO2> {

    @BindView(R.id.id_avatar)
    ImageView vCarIV;

    @BindView(R.id.id_text)
    TextView vCarNameTV;

    @BindView(R.id.container)
    LinearLayout vContainer;

    /**
     * Set by setData and read by the click listener at tap time, so the tap reports the car the
     * card currently shows.
     */
    private SearchHotCarItemVO2 boundData;
    private final ItemInteract interact;

    public SearchHotCarItemVH2(View itemView ,ItemInteract interact) {
            super(itemView);
            this.interact = interact;
            this.vContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null!=interact){
                        interact.navigate2Detail(boundData);
                    }
                }
            });
    }

    @Override
    public void setData(SearchHotCarItemVO2 data) {
        this.boundData = data;

        // The picture is requested through ImageLoader with the holder's context, and the picture
        // value is passed on as the item returns it.
        ImageLoader.Factory.with(getContext())
                .lazy(vCarIV, data.getGoodPic());

        // For brand "X" and goods "Y" the caption reads "X Y". A null part shows as the text
        // "null" through string concatenation.
        vCarNameTV.setText(data.getBrandName()+" "+data.getGoodName());

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SearchHotCarItemVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_home_hot_car_item, parent, false);
            return new SearchHotCarItemVH2(itemView,interact);
        }
    }


    public interface ItemInteract {
        void navigate2Detail(SearchHotCarItemVO2 vo);
    }
}
