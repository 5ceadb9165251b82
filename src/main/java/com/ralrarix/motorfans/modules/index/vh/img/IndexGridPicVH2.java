/*
 * Renders one feed card with three thumbnail pictures, a title, a picture-count badge, author,
 * link, bottom info strip and an optional car-series strip, and turns taps into ItemInteract
 * callbacks. The Creator inflates the layout and hands its ItemInteract to each holder. setData
 * stores the bound item in a field, and the two click listeners set up in the constructor read
 * that field at tap time, so a tap reports the item bound most recently. When their data is
 * absent, optional parts are hidden or reset, so a recycled holder does not keep the previous
 * item's content.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexGridPicVH2 extends AbsViewHolder2<IndexGridPicVO2> {

    @BindView(R.id.vh_pic_grid_item_pic1)
    ImageView imgPic1;
    @BindView(R.id.vh_pic_grid_item_pic2)
    ImageView imgPic2;
    @BindView(R.id.vh_pic_grid_item_pic3)
    ImageView imgPic3;
    @BindView(R.id.vh_pic_grid_item_tv_title)
    TextView tvTitle;

    @BindView(R.id.vh_pic_sub_item_ll)
    LinearLayout vPicSubItemLL;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;
    @BindView(R.id.vh_pic_grid_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_pic_grid_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_pic_grid_item_bottom)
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
     * Shared with the Creator that built this holder; it may be null, and then both listeners
     * ignore taps.
     */
    private final ItemInteract interact;

    /**
     * Listeners are attached once here and stay valid across rebinding because they read the item
     * field when clicked rather than capturing a value; vCarContainer is used right after
     * super(itemView), so it has to be bound by then.
     */
    public IndexGridPicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    interact.navigate2Detail(item);
                }
            }
        });
        // The car tap forwards the card's own id and type together with its car-series bean.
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
     * Written by setData and read by both listeners; it stays null until the first bind.
     */
    private IndexGridPicVO2 item;

    @Override
    public void setData(IndexGridPicVO2 item) {
        this.item = item;

        // Indices 0, 1 and 2 of getImg() are read without a size check, so the list needs at least
        // three entries or get throws IndexOutOfBoundsException; each URL goes through
        // GlideUrlFactory.webp and uses the same day/night placeholder for loading, null and
        // error.
        ImageLoader.Factory.with(imgPic1).custom(imgPic1)
                .load(GlideUrlFactory.webp(item.getImg().get(0).imgUrl))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getPlaceHolderId())
                .error(DayNightDao.getPlaceHolderId())
                .into(imgPic1);

        ImageLoader.Factory.with(imgPic2).custom(imgPic2)
                .load(GlideUrlFactory.webp(item.getImg().get(1).imgUrl))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getPlaceHolderId())
                .error(DayNightDao.getPlaceHolderId())
                .into(imgPic2);


        ImageLoader.Factory.with(imgPic3).custom(imgPic3)
                .load(GlideUrlFactory.webp(item.getImg().get(2).imgUrl))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getPlaceHolderId())
                .error(DayNightDao.getPlaceHolderId())
                .into(imgPic3);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the title.
        if (TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {

            tvTitle.setText(this.item.getTitle().toString());
            // Visibility is set back to VISIBLE because a recycled holder may still be GONE from
            // an earlier item.
            tvTitle.setVisibility(View.VISIBLE);
        }

        // The count arrives as a string: null or "" gives 0, "5" shows the badge with 5, and "1"
        // hides it; a non-numeric string makes Integer.valueOf throw NumberFormatException.
        int imageCount = TextUtils.isEmpty(item.getImageCount()) ? 0 : Integer.valueOf(item.getImageCount());
        if (imageCount > 1) {
            vPicSubItemLL.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(imageCount));
        } else {
            vPicSubItemLL.setVisibility(View.GONE);
        }

        // With no user info the author view is reset instead of hidden, so it drops the previous
        // item's author.
        if (item.getUserInfo() == null) {
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(String.valueOf(item.getUserInfo().autherid),
                    item.getUserInfo().auther,
                    item.getUserInfo().autherimg, item.getUserInfo().certifyList);
        }

        linkView.setData(item.getLink());

        // The first flag is true only when the digest is Digest.TOP, compared by reference.
        bottomView.setData(Digest.TOP == item.getDigest(), item.isOriginal(), item.getHintInfo(), item.getTags());

        //后插一条车系数据
        if (item.getCarTipContentBean() == null) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            // Shown only when a car-series bean exists; its name, a min-max price string built
            // from the two int prices, and its image fill the strip, and the image falls back to
            // the large load-failed picture instead of the plain placeholder the thumbnails use.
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
     * Holds one ItemInteract and gives it to every holder it creates.
     */
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexGridPicVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself, while
            // passing the parent still lets the XML layout params apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_pic_multi_grid, parent, false);
            return new IndexGridPicVH2(view, interact);
        }
    }

    /**
     * navigate2Detail receives the whole item; navigate2BottomCarDetail receives the item's id and
     * type plus the car-series bean.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexGridPicVO2 vo);
        void navigate2BottomCarDetail(String id, String type, ContentBean contentBean);

    }
}
