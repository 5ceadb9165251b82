/*
 * Binds one image record card in a list. The time-axis decor fills the month and day views, the
 * cover loads cropped with rounded corners, and the title may get a leading icon. A badge shows
 * the picture count. The Creator inflates the layout and gives every holder it makes the same
 * ItemInteract and TimeLineDecor. A click anywhere on the card reads the last bound item at click
 * time and forwards its id and type.
 */
package com.ralrarix.motorfans.modules.global.vh.record;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.vh.timeline.TimeLineDecor;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Description: 发布记录-图片卡片，封面与图片数，日期由时间轴装饰决定
 */
@ViewHolder(alias = "发布记录-图片", usage = "Records *发布记录*", version = 2)
public class ImageCardVH extends AbsViewHolder2<ImageCardVO> {

    /**
     * These fields are package-private rather than private so that the binding class can assign
     * the views it finds by id.
     */
    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vh_record_image_item_pic)
    ImageView imgCover;
    @BindView(R.id.vh_record_image_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_record_image_item_tv_info)
    TextView tvInfo;
    @BindView(R.id.vo_pic_sub_item_num)
    TextView vPicSubItemPicNumTV;

    private final ItemInteract itemInteract;
    private final TimeLineDecor timeLineDecor;
    /**
     * Holds the last item passed to setData; it stays null until the first bind, so a click before
     * that does nothing.
     */
    private ImageCardVO data;

    public ImageCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageCardVH.this.itemInteract != null && data != null) {
                    // The int id is sent as text, e.g. 42 becomes "42"; reading data here means a
                    // recycled holder reports the item it currently shows.
                    ImageCardVH.this.itemInteract.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(ImageCardVO data) {
        this.data = data;
        if (timeLineDecor != null) {
            // Runs before the rest of the bind with null payloads; getAdapterPosition can be
            // RecyclerView.NO_POSITION while the adapter has pending updates.
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }

        // One drawable serves as placeholder, fallback and error image; CenterCrop runs before
        // RoundedCorners(6), so the corners are rounded on the image already cropped to the view.
        ImageLoader.Factory.with(imgCover)
                .custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCoverUrl()))
                .placeholder(R.drawable.colorCommentBg)
                .fallback(R.drawable.colorCommentBg)
                .error(R.drawable.colorCommentBg)
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(imgCover);

        // The icon is added only when isShowSpanImg is set, voType is exactly "2" and the title is
        // non-empty. The title is turned into a String on this path, so any spans it carried are
        // lost. A null title falls through to the else branch.
        if (data.isShowSpanImg() && "2".equals(data.getVoType()) && !TextUtils.isEmpty(data.getTitle())) {
            tvTitle.setText(SpanUtils.addFirstDrawableSpan(
                    ApplicationContext.getApplicationContext(),
                    data.getTitle().toString(),
                    R.drawable.guanzhu_wen));
        } else {
            tvTitle.setText(data.getTitle());
        }
        tvInfo.setText(data.getInfo());

        // The badge shows only for more than one picture.
        int picTotalNum = TextUtils.isEmpty(data.getImageCount()) ? 0 : Integer.valueOf(data.getImageCount());
        // When present, the count must be a decimal integer string; e.g. "3" shows the badge with
        // 3, while "1" or an empty value hides it.
        if (picTotalNum > 1) {
            vPicSubItemPicNumTV.setVisibility(View.VISIBLE);
            vPicSubItemPicNumTV.setText(String.valueOf(picTotalNum));
            // Raises the badge above its sibling views in drawing order.
            vPicSubItemPicNumTV.bringToFront();
        } else {
            vPicSubItemPicNumTV.setVisibility(View.GONE);
        }
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;
        private final TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<ImageCardVO> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_record_image_card, parent, false);
            return new ImageCardVH(v, itemInteract, timeLineDecor);
        }
    }
}
