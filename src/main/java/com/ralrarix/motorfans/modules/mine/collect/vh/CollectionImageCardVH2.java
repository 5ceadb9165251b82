/*
 * Recycler view holder for a collected image post. It shows the cover, title, summary, a
 * picture-count badge and the timeline month and day labels, and it forwards taps to an
 * ItemInteract. Creator inflates the layout and passes the same ItemInteract and TimeLineDecor
 * into every holder it makes. setData stores the bound item, so the click listeners set up in the
 * constructor act on whichever item was bound last. A removed item shows a delete container in
 * place of the summary line, and tapping that container asks to remove the favorite.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.text.TextUtils;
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
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CollectionImageCardVH2 extends AbsViewHolder2<CollectionImageCardVO2> {
    @BindView(R.id.vh_record_image_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_record_image_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_record_image_item_tv_info)
    TextView tvInfo;
    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;
    @BindView(R.id.container)
    View vDeleteView;
    @BindView(R.id.main_root)
    View vRootView;
    /**
     * Receives navigation and delete requests. It may be null, and taps then do nothing.
     */
    private final ItemInteract itemInteract;
    final TimeLineDecor timeLineDecor;
    /**
     * Last bound item. Set by setData and read at tap time, so setData must run before the first
     * tap.
     */
    private CollectionImageCardVO2 data;

    public interface ItemInteract {
        void actionDelete(String targetId,String targetType);

        void navigate2Detail(String targetId,String targetType);
    }

    public CollectionImageCardVH2(View itemView,
                                  ItemInteract itemInteract,
                                  TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;

        // These views are used straight after super(itemView), so the base constructor must
        // already have bound them.
        vRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    itemInteract.navigate2Detail(String.valueOf(data.getId()),data.getType());
                }
            }
        });

        vDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemInteract != null) {
                    itemInteract.actionDelete(String.valueOf(data.getId()),data.getType());
                }
            }
        });
    }

    @Override
    public void setData(CollectionImageCardVO2 data) {
        this.data = data;

        if (timeLineDecor != null) {
            // The position comes from getAdapterPosition at bind time, and the decorator fills the
            // month and day labels.
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }

        // Loads the cover as WebP and uses the same background for the placeholder, a null URL and
        // an error. Center crop is applied before the 6-pixel rounded corners, so the corners
        // follow the cropped bounds.
        ImageLoader.Factory.with(imgCover)
                .custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCoverUrl()))
                .placeholder(R.drawable.colorCommentBg)
                .fallback(R.drawable.colorCommentBg)
                .error(R.drawable.colorCommentBg)
                .transforms(new CenterCrop(),new RoundedCorners(6))
                .into(imgCover);

        // Status 1 shows the summary. Any other status hides the summary and reveals the delete
        // container instead.
        if (data.getStatus() == CollectionDto.STATUS_DELETE.STATUS_NOT_DELETE){
            tvInfo.setText(data.getInfo());
            tvInfo.setVisibility(View.VISIBLE);
            vDeleteView.setVisibility(View.GONE);
        }else {
            tvInfo.setVisibility(View.GONE);
            vDeleteView.setVisibility(View.VISIBLE);
        }

        // A null or empty title shows "..." so the row is never blank.
        String title = TextUtils.isEmpty(data.getTitle()) ? "..." : data.getTitle().toString();

        tvTitle.setText(title);

        // The image count arrives as text, and an empty value means 0. Non-numeric text throws
        // NumberFormatException. For example, "3" shows a badge of 3, while "1" or "" hides the
        // badge.
        int picTotalNum = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
        if (picTotalNum > 1) {
            vPicSubItemPicNumTV.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(picTotalNum));
            // Keeps the badge drawn above the cover image.
            vPicSubItemPicNumTV.bringToFront();

        }else {
            vPicSubItemPicNumTV.setVisibility(View.GONE);
        }
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract itemInteract;
        TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract,
                       TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<CollectionImageCardVO2> createViewHolder(ViewGroup viewGroup) {
            // Inflated with attachToRoot false, so viewGroup only supplies layout parameters and
            // the RecyclerView attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.app_vh_collection_image_card, viewGroup, false);
            return new CollectionImageCardVH2(v,
                    itemInteract,
                    timeLineDecor);
        }
    }
}
