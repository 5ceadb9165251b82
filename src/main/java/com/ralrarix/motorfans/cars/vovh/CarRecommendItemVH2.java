/*
 * Shows one recommended car as an image, a brand name and a goods name, and passes the item's id
 * to ItemInteract.navigate2Detail when the container is tapped. The id is read from itemData, the
 * value stored by the latest setData, so a reused holder reports the car it currently shows.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CarRecommendItemVH2 extends AbsViewHolder2<CarRecommendItemVO2> {

    @BindView(R.id.img_car)
    ImageView vCarIV;

    @BindView(R.id.tv_name)
    TextView vCarNameTV;

    @BindView(R.id.tv_desc)
    TextView vDescTV;

    private CarRecommendItemVO2 itemData;
    /**
     * May be null, in which case taps on the container do nothing.
     */
    private final ItemInteract interact;
    @BindView(R.id.item_container)
    View vContainerView;

    public CarRecommendItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        vContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) {
                    interact.navigate2Detail(itemData.getId());
                }
            }
        });
    }

    @Override
    public void setData(CarRecommendItemVO2 data) {
        itemData = data;
        // The goods picture URL goes through GlideUrlFactory.webp before loading, and DayNightDao
        // supplies the placeholder and a single load-failed image that serves as both the fallback
        // and the error drawable.
        ImageLoader.Factory.with(getContext()).custom(vCarIV).load(GlideUrlFactory.webp(data.getGoodPic())).
                apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vCarIV);
        vCarNameTV.setText(data.getBrandName());
        vDescTV.setText(data.getGoodName());
    }

    /**
     * Inflates app_item_motor_detail_recommend_car and shares one ItemInteract among all holders
     * it creates.
     */
    public static final class Creator extends ViewHolderCreator<CarRecommendItemVO2> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @NonNull
        @Override
        public AbsViewHolder2<CarRecommendItemVO2> createViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_item_motor_detail_recommend_car, parent, false);

            return new CarRecommendItemVH2(itemView, interact);

        }
    }

    /**
     * Receives the id of the tapped car as given by getId.
     */
    public interface ItemInteract {
        void navigate2Detail(String id);
    }
}
