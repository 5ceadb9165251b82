/*
 * Binds one home-feed item that has a cover picture into a list row. setData fills the cover, a
 * picture-count badge, the title, the author, the link, the bottom tag row and an optional vehicle
 * card, and the constructor wires clicks that forward to ItemInteract. The click listeners read
 * the data field at click time, so they act on the item most recently passed to setData. Optional
 * parts are reset or hidden when their data is absent, so a recycled row does not keep the
 * previous item's content. Creator inflates the row layout and gives every holder it builds the
 * same callback.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 首页副图。
 */
@ViewHolder(usage = "Index *首页*")
public class IndexSubPicVH2 extends AbsViewHolder2<IndexSubPicVO2> {

    /**
     * Shared callback passed in by Creator; when it is null, both click listeners do nothing.
     */
    private final ItemInteract interact;

    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView imgCover;

    @BindView(R.id.vh_pic_sub_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vPicSubItemLL;

    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;

    @BindView(R.id.img_ad)
    TextView imgAd;

    @BindView(R.id.vh_pic_sub_item_pic_fl)
    FrameLayout mLayoutImage;


    @BindView(R.id.vh_pic_sub_item_author)
    MotorAuthorCertifyView2 authorCertifyView;

    @BindView(R.id.vh_pic_sub_item_link)
    HomeFeedItemLinkView linkView;

    @BindView(R.id.vh_pic_sub_item_bottom)
    IndexItemBottomView bottomView;

    @BindView(R.id.car_container)
    View vCarContainer;

    @BindView(R.id.iv_car)
    ImageView vCarIV;

    @BindView(R.id.tv_car)
    TextView vCarNameTV;

    @BindView(R.id.tv_price)
    TextView vCarPriceTV;

    /**
     * Last bound item, read by the click listeners; it stays null until setData first runs.
     */
    private IndexSubPicVO2 data;


    @Override
    public void setData(IndexSubPicVO2 data) {
        this.data = data;
        // Set visible on every bind rather than relying on the layout's default.
        mLayoutImage.setVisibility(View.VISIBLE);
        ImageLoader.Factory
                .with(imgCover)
                .custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCoverUrl()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imgCover);

        // An empty count is treated as 0; otherwise the string is parsed, and a non-numeric value
        // throws NumberFormatException. Example: "3" gives 3, so the badge shows 3, while "1" or
        // "" hides the badge, so it only marks items with more than one picture.
        int imgNum = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
        if (imgNum > 1) {
            vPicSubItemLL.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(imgNum));
        } else {
            vPicSubItemLL.setVisibility(View.GONE);
        }

        // An empty title still sets empty text so that a recycled row does not keep the previous
        // item's title.
        if (TextUtils.isEmpty(this.data.getTitle())) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(this.data.getTitle().toString());
        }

        // Without user info the author view is reset instead of left as it was, which clears a
        // recycled row.
        if (data.getUserInfo() == null) {
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        }

        linkView.setData(data.getLink());

        // The first flag is true only when the item's digest equals Digest.TOP.
        bottomView.setData(Digest.TOP == data.getDigest(),
                data.isOriginal(),
                data.getHintInfo(),
                data.getTags());

        // The vehicle card shows only when the item carries a car tip bean; its name, min-to-max
        // price text and image all come from that bean.
        if (data.getCarTipContentBean() == null) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            vCarContainer.setVisibility(View.VISIBLE);
            vCarNameTV.setText(data.getCarTipContentBean().content);
            vCarPriceTV.setText(Transformation.parasMin2MaxStr(data.getCarTipContentBean().intMinPrice(), data.getCarTipContentBean().intMaxPrice()));
            ImageLoader.Factory
                    .with(getContext())
                    .custom(vCarIV)
                    .load(GlideUrlFactory.webp(data.getCarTipContentBean().img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(vCarIV);
        }

    }


    public IndexSubPicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // A click on the whole row opens the detail for the bound item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (IndexSubPicVH2.this.interact != null) {
                    interact.navigate2Detail(data);
                }
            }
        });

        // The card can be clicked only while visible, and setData shows it only when the car bean
        // is non-null; the click passes the item id and type together with that bean.
        vCarContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {

                if (IndexSubPicVH2.this.interact != null) {
                    interact.navigate2BottomCarDetail(data.getId(), data.getType(), data.getCarTipContentBean());
                }
            }
        });
    }


    /**
     * Callbacks the host supplies for navigation out of a row.
     */
    public interface ItemInteract {

        void navigate2Detail(IndexSubPicVO2 data);


        void navigate2BottomCarDetail(String id, String type, ContentBean bean);
    }

    /**
     * Builds holders for the list, all sharing one callback.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexSubPicVO2> createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot set to false, so the list adds the row itself while the
            // parent's layout params still apply.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_pic_sub, parent, false);
            return new IndexSubPicVH2(itemView, interact);
        }
    }
}
