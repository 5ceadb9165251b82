/*
 * Renders one feed card built around a single cover image, with title, author, link, bottom info
 * strip and an optional car-series strip, and forwards taps through ItemInteract. The Creator
 * inflates the layout and passes on its ItemInteract. The constructor attaches listeners that read
 * the item field at tap time. setData fills or hides each part for the item being bound, so a
 * recycled holder shows nothing left from before.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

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

@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexMainPicVH2 extends AbsViewHolder2<IndexMainPicVO2> {

    @BindView(R.id.vh_pic_main_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_pic_main_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.vh_pic_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_pic_main_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_main_item_bottom)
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
     * May be null; both listeners then ignore taps.
     */
    private final ItemInteract interact;

    public IndexMainPicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // A whole-card tap passes whatever item is bound at that moment, which is still null
        // before the first setData.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    interact.navigate2Detail(item);
                }
            }
        });

        // The car-strip tap sends the card's id and type together with its car-series bean.
        vCarContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (null != interact) {
                    interact.navigate2BottomCarDetail(item.getId(), item.getType(), item.getCarTipContentBean());
                }
            }
        });
    }

    /**
     * Written by setData, read by the two listeners.
     */
    private IndexMainPicVO2 item;

    @Override
    public void setData(IndexMainPicVO2 item) {
        this.item = item;

        // Loads getCover600Url through GlideUrlFactory.webp; unlike the grid thumbnails, a null
        // URL or a failed load shows the large load-failed picture, while loading shows the
        // placeholder.
        ImageLoader.Factory.with(getContext()).custom(imgCover)
                .load(GlideUrlFactory.webp(this.item.getCover600Url()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imgCover);

        // A null or empty title hides the view; otherwise the text is set and the view made
        // visible again, which a recycled holder needs after an earlier GONE.
        if (TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(item.getTitle())) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(item.getTitle().toString());
            }
            tvTitle.setVisibility(View.VISIBLE);
        }

        // No user info resets the author view so it drops the previous item's author.
        if (item.getUserInfo() == null) {
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(String.valueOf(item.getUserInfo().autherid),
                    item.getUserInfo().auther,
                    item.getUserInfo().autherimg, item.getUserInfo().certifyList);
        }

        linkView.setData(item.getLink());

        // The first flag is whether the digest is Digest.TOP, compared by reference.
        bottomView.setData(Digest.TOP == item.getDigest(), item.isOriginal(), item.getHintInfo(), item.getTags());

        //后插一条车系数据
        if (item.getCarTipContentBean() == null) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            // Shown only for a non-null car-series bean, filled with its name, a min-max price
            // string from the two int prices, and its image.
            vCarContainer.setVisibility(View.VISIBLE);

            vCarNameTV.setText(item.getCarTipContentBean().content);//车系名称
            vCarPriceTV.setText(Transformation.parasMin2MaxStr(item.getCarTipContentBean().intMinPrice(), item.getCarTipContentBean().intMaxPrice()));//车系价格
            //车系图片
            ImageLoader.Factory.with(getContext()).custom(vCarIV)
                    .load(GlideUrlFactory.webp(item.getCarTipContentBean().img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(vCarIV);
        }

    }

    /**
     * One Creator shares its ItemInteract with every holder it inflates.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexMainPicVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the view itself, while the
            // parent still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_pic_main, parent, false);
            return new IndexMainPicVH2(view, interact);
        }
    }

    /**
     * navigate2Detail gets the whole item; navigate2BottomCarDetail gets the id, type and
     * car-series bean.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexMainPicVO2 vo);

        void navigate2BottomCarDetail(String id, String type, ContentBean contentBean);

    }
}
