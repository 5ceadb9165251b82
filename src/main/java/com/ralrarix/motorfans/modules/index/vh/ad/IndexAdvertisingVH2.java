/*
 * View holder for one advertising card in the index list. The constructor sizes the image to the
 * screen width minus side margins at a fixed aspect ratio, and wires a click that hands the
 * currently bound item to ItemInteract. setData stores the item and loads its image with a rounded
 * center-crop and the day/night placeholder. Creator inflates the card layout and gives each new
 * holder the same ItemInteract.
 */
package com.ralrarix.motorfans.modules.index.vh.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(usage = "Index *首页*")
public class IndexAdvertisingVH2 extends AbsViewHolder2<IndexAdvertisingVO2> {
    private final ItemInteract interact;
    /**
     * Set by setData and read by the click listener when the click happens, so a recycled holder
     * reports the item it currently shows.
     */
    private IndexAdvertisingVO2 data;
    @BindView(R.id.id_vh_ad)
    ImageView vAdIV;

    public IndexAdvertisingVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // vAdIV is read right after super, so it must already be bound by the time the constructor
        // body runs.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.vAdIV.getLayoutParams();
        // Example: a 1080 px screen with dip2px(28) giving 84 px yields width 996.
        params.width = ScreenUtil.getScreenWidth(getContext()) - Utility.dip2px(28.0F);
        // 996 / 2.67 is about 373.03, and the int cast truncates it to 373 px.
        params.height = (int) (params.width / 2.67);
        this.vAdIV.setLayoutParams(params);
        this.vAdIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null interact the click does nothing.
                if (interact != null)
                    interact.navigate2Detail(data);
            }
        });
    }

    @Override
    public void setData(IndexAdvertisingVO2 data) {
        this.data = data;
        ImageLoader
                .Factory.with(this.vAdIV)
                .custom(this.vAdIV, ImageLoader.newDefaultCenterCropRoundConner())
                .loadImg(this.vAdIV, data.getAdvertisingUrl(), DayNightDao.getPlaceHolderDrawableId());
    }

    /**
     * Makes every holder it creates share the interact instance passed here.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexAdvertisingVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_index_item_ad, parent, false);
            return new IndexAdvertisingVH2(view, this.interact);
        }
    }

    /**
     * Receives the bound advertising item when its image is tapped.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexAdvertisingVO2 data);
    }
}
