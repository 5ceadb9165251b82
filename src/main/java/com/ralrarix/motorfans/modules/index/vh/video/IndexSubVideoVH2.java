/*
 * Binds one video entry of the home feed into a list row: cover, duration, title, author, link,
 * bottom tags and an optional related-car strip. Creator inflates the row layout and builds the
 * holder with an ItemInteract callback. The constructor wires the click listeners once. setData
 * stores the bound item in videoData, so those listeners act on whatever item the row shows at
 * click time. Each click is forwarded to ItemInteract, which decides navigation and event
 * reporting.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Description: 主页面视频列表item
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexSubVideoVH2 extends AbsViewHolder2<IndexSubVideoVO2> {
    @BindView(R.id.vh_pic_sub_item_pic)
    ImageView vPicIV;//视频图片
    @BindView(R.id.vh_video_sub_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;//视频时长

    @BindView(R.id.vh_video_sub_item_author)
    MotorAuthorCertifyView2 authorCertifyView;

    @BindView(R.id.vh_video_sub_item_link)
    HomeFeedItemLinkView linkView;

    @BindView(R.id.vh_pic_sub_item_bottom)
    IndexItemBottomView bottomView;

    @BindView(R.id.car_container)
    View vCarContainer;

    @BindView(R.id.tv_car)
    TextView vCarNameTV;
    @BindView(R.id.tv_price)
    TextView vCarPriceTV;
    @BindView(R.id.iv_car)
    ImageView vCarIV;

    /**
     * Receiver for all three click paths; when null, every click is ignored.
     */
    private final ItemInteract itemInteract;
    /**
     * Set by setData; the listeners read it at click time rather than holding an item, so a
     * recycled row reports the item it currently shows.
     */
    private IndexSubVideoVO2 videoData;


    /**
     * Actions the row hands to its host: opening detail, reporting a video click and opening the
     * related car.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexSubVideoVO2 videoSubItemMainEntity);

        void updateVideoClickEvent(String id, String type);

        void navigate2BottomCarDetail(String relatedId, String type, ContentBean contentBean);
    }

    public IndexSubVideoVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // A click on the row body only opens detail and reports no click event, unlike the cover
        // below.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2Detail(videoData);
                }
            }
        });

        // A cover click opens detail and then reports the click; concatenating with "" turns
        // whatever getId returns into a String.
        vPicIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2Detail(videoData);
                    itemInteract.updateVideoClickEvent(videoData.getId() + "", videoData.getType());
                }
            }
        });

        // Passes the item's id and type together with its car tip bean, the same bean setData
        // shows in the car strip.
        vCarContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null != itemInteract) {
                    itemInteract.navigate2BottomCarDetail(videoData.getId(), videoData.getType(),
                            videoData.getCarTipContentBean());
                }
            }
        });

    }

    @Override
    public void setData(IndexSubVideoVO2 data) {
        // Stored first so the listeners already set up in the constructor see this item.
        this.videoData = data;
        // 视频封面信息
        ImageLoader.Factory.with(vPicIV)
                .custom(vPicIV,
                        ImageLoader.newDefaultCenterCropRoundConner())
                .lazy(vPicIV, data.getVideoCover());
        vItemDurationTV.setText(data.getDuration());

        // TextUtils.isEmpty is true for null as well as "", so toString below is only called on a
        // non-empty title; clearing the text keeps a recycled row from showing the previous title.
        if (TextUtils.isEmpty(videoData.getTitle())) {
            vTitleTV.setText("");
        } else {
            vTitleTV.setText(videoData.getTitle().toString());
        }

        // Resetting the author view keeps a recycled row from showing the previous item's author.
        if (data.getUserInfo() == null) {
            // 没有作者信息
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther, data.getUserInfo().autherimg, data.getUserInfo().certifyList);
        }

        linkView.setData(data.getLink());

        // The first argument is true only when the digest is Digest.TOP.
        bottomView.setData(data.getDigest() == Digest.TOP, data.isOriginal(), data.getHintInfo(), data.getTags());

        // Without a car tip the strip is hidden. Otherwise it shows the name, a price text built
        // from the min and max price, and the car image.
        if (null == data.getCarTipContentBean()) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            vCarContainer.setVisibility(View.VISIBLE);
            vCarNameTV.setText(data.getCarTipContentBean().content);
            vCarPriceTV.setText(Transformation.parasMin2MaxStr(data.getCarTipContentBean().intMinPrice(),
                    data.getCarTipContentBean().intMaxPrice()));
            // Loads the webp form of the image URL; the placeholder shows while loading, and the
            // failure image shows for a null model (fallback) or a load error.
            ImageLoader.Factory.with(getContext())
                    .custom(vCarIV)
                    .load(GlideUrlFactory.webp(data.getCarTipContentBean().img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(vCarIV);
        }

    }

    /**
     * Builds rows for the list, giving each new holder the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<IndexSubVideoVO2> createViewHolder(ViewGroup parent) {

            // attachToRoot is false, so the parent supplies layout params while the RecyclerView
            // adds the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_video_sub, parent, false);
            return new IndexSubVideoVH2(itemView, this.itemInteract);
        }
    }
}
