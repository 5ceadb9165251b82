/*
 * Shows one recommended model row with a rounded logo, the model name and the brand name, and
 * reports taps to a caller-supplied callback. Creator inflates the layout and passes the same
 * callback to every holder it makes. A tap does nothing until setData has stored a value object.
 * The three view fields are assigned by RecommendMotorVH2_ViewBinding.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 推荐车系
 */
@ViewHolder(
        alias = "推荐车系",
        pic = "https://i.loli.net/2019/04/08/5caada388c373.jpg",
        usage = "CarBarn_Brand_Detail *品牌详情（限定品牌选车）*",
        version = 2
)
public class RecommendMotorVH2 extends AbsViewHolder2<RecommendMotorVO2> {
    @BindView(R.id.vh_recommend_brand_img_logo)
    ImageView imgLogo;
    @BindView(R.id.vh_recommend_brand_tv_name)
    TextView tvBrandName;
    @BindView(R.id.vh_recommend_motor_tv_name)
    TextView tvMotorName;

    private final ItemInteract itemInteract;

    private RecommendMotorVO2 motorData;

    public RecommendMotorVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // The listener reads motorData when the tap happens, not when the listener is created.
        // After a recycled holder is rebound, a tap therefore reports the current item.
        // getAdapterPosition gives that item's current position, which is RecyclerView.NO_POSITION
        // (-1) while the item is being removed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null && motorData != null) {
                    itemInteract.navigate2MotorDetail(getAdapterPosition(), motorData);
                }
            }
        });
    }

    @Override
    public void setData(RecommendMotorVO2 data) {
        motorData = data;

        // The logo URL goes through the webp factory, and the placeholder and error images come
        // from DayNightDao. CenterCrop runs before RoundedCorners(6), so the image first fills the
        // view and then has its corners rounded by 6 pixels.
        ImageLoader.Factory.with(getContext()).custom(imgLogo)
                .load(GlideUrlFactory.webp(motorData.getGoodPic()))
                .placeholder(DayNightDao.getPlaceHolderId())
                .error(DayNightDao.getLoadFailedImageId())
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(imgLogo);

        tvMotorName.setText(data.getName());
        tvBrandName.setText(data.getBrandName());
    }


    public interface ItemInteract {
        /**
         * Called only from the item click, with the holder's adapter position and the bound value
         * object, which is never null there.
         */
        void navigate2MotorDetail(int position, RecommendMotorVO2 data);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<RecommendMotorVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_recommend_motor, parent, false);

            return new RecommendMotorVH2(itemView, itemInteract);
        }
    }


}
