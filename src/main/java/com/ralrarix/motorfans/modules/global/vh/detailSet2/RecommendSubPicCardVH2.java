/*
 * Binds a picture-article recommendation card. setData shows an ad label when the ad type is
 * non-empty. When a cover URL exists, it loads a center-cropped cover and shows a picture-count
 * badge. It then highlights the search key in the title and fills the bottom count line. A tap
 * anywhere on the card sends the item's id and type to the ItemInteract listener. The nested
 * Creator inflates the card layout and gives every holder it builds the same listener.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVO2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.search.SearchUtil;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class RecommendSubPicCardVH2 extends AbsViewHolder2<SubPicCardVO2> {

    /**
     * Implemented by the hosting screen, which receives the clicked item's id as a string together
     * with its type.
     */
    public interface ItemInteract{
        void navigate2Detail(String id, String type);
    }

    @BindView(R.id.vh_pic_sub_item_pic) ImageView imgCover;
    @BindView(R.id.vh_pic_sub_item_tv_title) TextView tvTitle;
    @BindView(R.id.vh_pic_sub_item_ll) LinearLayout vPicSubItemLL;
    @BindView(R.id.vo_pic_sub_item_num) TextView vPicSubItemPicNumTV;
    @BindView(R.id.img_ad)TextView imgAd;
    /**
     * Optional bottom description line, such as view and comment counts.
     */
    @BindView(R.id.vh_home_feed_bottom_count) IndexItemBottomView tvSubDesc;//（可选）底部文字说明，例如更新评论等
    @BindView(R.id.vh_pic_sub_item_pic_fl) FrameLayout mLayoutImage;

    /**
     * May be null, in which case card taps are ignored.
     */
    private final ItemInteract listener;

    public RecommendSubPicCardVH2(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener = listener;
    }
    private SubPicCardVO2 data;
    @Override
    public void setData(SubPicCardVO2 data) {
        this.data = data;
        // The label is shown only for a non-empty ad type. Setting GONE in the other branch
        // matters because holders are reused: a card first bound to an ad would otherwise keep its
        // label.
        if(!TextUtils.isEmpty(this.data.getAdType())){
            imgAd.setText(this.data.getAdType());
            imgAd.setVisibility(View.VISIBLE);
        }else {
            imgAd.setVisibility(View.GONE);
        }
        // Without a cover URL the image frame is hidden and no image load is started.
        if(TextUtils.isEmpty(data.getCoverUrl())){
            mLayoutImage.setVisibility(View.GONE);
        }else{
            mLayoutImage.setVisibility(View.VISIBLE);

            // Requests the webp form of the cover URL and shows the day/night placeholder while
            // loading. The large failed-image drawable is used both as fallback for a null model
            // and as the error image when loading fails.
            ImageLoader.Factory.with(imgCover)
                    .custom(imgCover)
                    .load(GlideUrlFactory.webp(data.getCoverUrl()))
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .transforms(new CenterCrop())
                    .into(imgCover);

            // An empty count is treated as 0. Otherwise the string must parse as an int, or
            // Integer.valueOf throws NumberFormatException.
            int count = TextUtils.isEmpty(data.getImageCount())?0:Integer.valueOf(data.getImageCount());
            // The badge appears only for more than one image: "3" shows the badge with 3, while
            // "1" or "" hides it.
            if (count > 1){
                vPicSubItemLL.setVisibility(View.VISIBLE);
                vPicSubItemPicNumTV.setText(String.valueOf(count));
            }else{
                vPicSubItemLL.setVisibility(View.GONE);
            }
        }

        // A fresh listener is set on every bind, so a tap reports the item just bound, not the one
        // the reused holder showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RecommendSubPicCardVH2.this.listener!=null){
                    // The id is turned into a string by concatenating it with "", so a numeric id
                    // 42 is sent as "42".
                    RecommendSubPicCardVH2.this.listener.navigate2Detail(""+data.getId(), data.getType());
                }
            }
        });

        // The title must be non-null. toString gives its plain text, and str2Span marks the search
        // key within that text.
        String str = data.getTitle().toString();
        SpannableString spannableString = SearchUtil.str2Span(getContext(),str,data.getSearchKey());
        tvTitle.setText(spannableString);
        // Passes false as the first flag, then the original flag and the combined view/reply count
        // hint; the video card passes the same arguments.
        tvSubDesc.setData(false, data.isOriginal(), data.getViewAndReplyCountHint());

    }

    /**
     * The adapter calls this factory for each new holder. Inflating with the parent but
     * attachToRoot false applies the parent's layout params without adding the view, so
     * RecyclerView can add it itself.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder2<SubPicCardVO2> createViewHolder(ViewGroup parent) {
            View bigView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_pic_sub2_recommend,parent,false);
            return new RecommendSubPicCardVH2(bigView,this.listener);
        }
    }
}
