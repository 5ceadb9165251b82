/*
 * Renders one article card in the index feed and routes its taps. setData stores the item and
 * fills the title, author badge, link, bottom status bar and an optional recommended-car strip.
 * The constructor installs two listeners that read the stored item at click time: one on the whole
 * row for the article detail, and one on the car strip for the car detail. Both go through an
 * ItemInteract that may be null, in which case taps are ignored. The nested Creator inflates the
 * card layout and gives each holder its callback.
 */
package com.ralrarix.motorfans.modules.index.vh.content;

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

@ViewHolder(usage = "Index *首页*")
public class IndexMainConentVH2 extends AbsViewHolder2<IndexMainConentVO2> {

    @BindView(R.id.vh_content_main_item_tv_title)
    TextView vTitleTV;

    @BindView(R.id.vh_content_main_item_tv_content)
    TextView vContentTV;

    @BindView(R.id.vh_content_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;

    @BindView(R.id.vh_content_main_item_link)
    HomeFeedItemLinkView linkView;

    @BindView(R.id.vh_content_main_item_bottom)
    IndexItemBottomView bottomView;

    /**
     * 底部文章推荐车
     */
    @BindView(R.id.car_container)
    View vCarContainer;
    @BindView(R.id.tv_car)
    TextView vCarNameTV;
    @BindView(R.id.tv_price)
    TextView vCarPriceTV;
    @BindView(R.id.iv_car)
    ImageView vCarIV;

    private final ItemInteract interact;

    private IndexMainConentVO2 item;

    public IndexMainConentVH2(View itemView, final ItemInteract interact) {
        super(itemView);

        this.interact = interact;
        // A tap on the row opens the article, except on the car strip, which has its own listener.
        // The item is read at click time, so it follows rebinding.
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interact != null) {
                            interact.navigate2Detail(IndexMainConentVH2.this.item);
                        }
                    }
                }
        );

        // Passes the article's id and type together with the car bean, all taken from the same
        // stored item.
        vCarContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (interact != null) {
                    interact.navigate2BottomCarDetail(
                            IndexMainConentVH2.this.item.getId(),
                            IndexMainConentVH2.this.item.getType(),
                            IndexMainConentVH2.this.item.getCarTipContentBean());
                }
            }
        });
    }

    @Override
    public void setData(IndexMainConentVO2 data) {
        this.item = data;

        vTitleTV.setText(data.getTitle().toString());

        // A holder is reused for other items, so a missing author must reset the view; otherwise
        // the previous item's author would stay visible.
        if (data.getUserInfo() == null) {
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(
                    String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        }

        linkView.setData(data.getLink());

        // The first flag is true only when the digest equals Digest.TOP. Original status, hint
        // text and tags pass through unchanged.
        bottomView.setData(
                Digest.TOP == data.getDigest(),
                data.isOriginal(),
                data.getHintInfo(),
                data.getTags());

        // Visibility is set on both branches for the same reuse reason: an item without a car bean
        // must hide a strip that was shown for an earlier item.
        if (data.getCarTipContentBean() == null) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            vCarContainer.setVisibility(View.VISIBLE);
            vCarNameTV.setText(data.getCarTipContentBean().content);
            vCarPriceTV.setText(
                    Transformation.parasMin2MaxStr(
                            data.getCarTipContentBean().intMinPrice(),
                            data.getCarTipContentBean().intMaxPrice()));
            // The image URL goes through GlideUrlFactory.webp before loading and is center-cropped
            // with rounded corners. The placeholder id comes from DayNightDao, and one shared
            // failed-image id serves as both fallback and error.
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


    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexMainConentVO2> createViewHolder(ViewGroup parent) {
            return new IndexMainConentVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_index_vh_content_main, parent, false),
                    interact);
        }
    }

    /**
     * These callbacks are supplied through Creator. navigate2Detail receives the whole item, while
     * the car variant receives only the article's id, its type and the car bean.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexMainConentVO2 data);

        /**
         * 底部有车子的那种
         *
         * @param articleId
         * @param articleType
         * @param carTipContentBean
         */
        void navigate2BottomCarDetail(String articleId, String articleType, ContentBean carTipContentBean);

    }
}
