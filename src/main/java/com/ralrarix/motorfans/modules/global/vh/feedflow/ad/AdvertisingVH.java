/*
 * Binds an AdvertisingVO to an ad image, an optional title and a corner label, and routes taps to
 * ItemInteract.navigate2Detail. The tap target comes from the VO's BannerDtoEntity when it is
 * present, and otherwise from the VO's own jump link and type. data is replaced on each setData,
 * so a tap uses the current item.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 信息流广告卡片：广告图、标题与“广告”角标；点击按广告的跳转目标打开
 */
@ViewHolder(alias = "信息流-广告", usage = "Feed *信息流*", version = 1)
public class AdvertisingVH extends AbsViewHolder<AdvertisingVO> {

    @BindView(R.id.id_vh_ad)
    ImageView vAdIV;
    @BindView(R.id.vh_ad_tv_title)
    TextView tvTitle;
    @BindView(R.id.img_ad)
    TextView tvAdType;

    /**
     * May be null; taps are then ignored.
     */
    private final ItemInteract interact;
    private AdvertisingVO data;

    public AdvertisingVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdvertisingVH.this.interact == null || data == null) {
                    return;
                }
                BannerDtoEntity banner = data.getBannerDtoEntity();
                // The link names the target, the banner type how to open it.
                String link = banner == null ? data.getJumpLink() : banner.getJumpLink();
                String bannerType = banner == null ? data.getType() : banner.getBannerType();
                // The id is passed as text. For example, id 42 with no banner passes "42",
                // getJumpLink() and getType(). The link fills the parameter named type and the
                // banner type fills token, as the interface's docs describe.
                AdvertisingVH.this.interact.navigate2Detail(String.valueOf(data.getId()), link, bannerType);
            }
        });
    }

    @Override
    public void setData(AdvertisingVO data) {
        this.data = data;
        // Loaded with the default rounded center crop and a DayNightDao placeholder. The URL is
        // passed as given.
        ImageLoader.Factory.with(vAdIV)
                .custom(vAdIV, ImageLoader.newDefaultCenterCropRoundConner())
                .loadImg(vAdIV, data.getAdvertisingUrl(), DayNightDao.getPlaceHolderDrawableId());

        // An empty or null title hides the row, so a recycled holder does not keep an earlier ad's
        // title.
        if (TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        }
        // Falls back to "广告" when the VO gives no ad type.
        tvAdType.setText(TextUtils.isEmpty(data.getAdType()) ? "广告" : data.getAdType());
    }

    public interface ItemInteract {
        /**
         * @param id    广告 id
         * @param type  跳转目标（链接或内容 id）
         * @param token 跳转类型
         */
        void navigate2Detail(String id, String type, String token);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_feed_ad, parent, false);
            return new AdvertisingVH(view, interact);
        }
    }
}
