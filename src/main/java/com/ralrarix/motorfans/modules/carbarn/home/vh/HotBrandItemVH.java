/*
 * Renders one brand cell of the hot-brand grid: a rounded logo and the brand name. Tapping the
 * cell opens the motor list filtered by that brand. Each bind stores the entity, starts the image
 * load and installs a new click listener, so a recycled holder always acts on the brand it
 * currently shows. Instances come from the nested Creator, which inflates the cell layout against
 * the given parent.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.modules.carbarn.brand.MotorFilterByBrandActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "热门品牌-item",
        pic = "https://i.loli.net/2019/04/10/5cad55f86a30e.jpg",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class HotBrandItemVH extends AbsViewHolder2<BrandEntity> {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    private final ItemInteract itemInteract;

    private BrandEntity data;


    public HotBrandItemVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(BrandEntity data) {
        this.data = data;

        // Requests the WebP variant of the logo URL and shows the day/night failure image on
        // error. The image is cropped to fill the view before its corners are rounded to a 6 pixel
        // radius. This order matters: rounding first would let the crop cut the rounded corners
        // away.
        ImageLoader.Factory.with(getContext()).custom(img)
                .load(GlideUrlFactory.webp(this.data.brandLogo))
                .error(DayNightDao.getLoadFailedImageId())
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(img);
        tvName.setText(CommonUtil.isNull(this.data.brandName));

        // The listener reads HotBrandItemVH.this.data when it is clicked, not when it is created,
        // so it uses the entity the holder was last bound to.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Logs the tap with the brand name as its tag before navigating. It then starts
                // the filter screen with the brand's id and name.
                MotorLogManager.track("A_400690107", Pair.create("tag", HotBrandItemVH.this.data.brandName));
                MotorFilterByBrandActivity.startActivity(getContext(), HotBrandItemVH.this.data.brandId, HotBrandItemVH.this.data.brandName);
            }
        });


    }


    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator<BrandEntity> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BrandEntity> createViewHolder(ViewGroup parent) {
            // Inflating against the parent with attachToRoot false keeps the layout's own size
            // params and leaves attaching to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_carport_hot_brand, parent, false);
            return new HotBrandItemVH(itemView, interact);
        }
    }
}
