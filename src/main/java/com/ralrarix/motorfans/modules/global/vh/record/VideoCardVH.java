/*
 * Binds one video record card. The time-axis decor fills the month and day, and the cover loads
 * cropped with rounded corners over a dark color. The title may get a leading icon, or shows "..."
 * when empty, and the info and duration texts are set as given. The Creator shares one
 * ItemInteract and one TimeLineDecor with every holder it inflates. A card click forwards the last
 * bound item's id and type.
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
 * Description: 发布记录-视频卡片，封面与时长，日期由时间轴装饰决定
 */
@ViewHolder(alias = "发布记录-视频", usage = "Records *发布记录*", version = 2)
public class VideoCardVH extends AbsViewHolder2<VideoCardVO> {

    /**
     * These fields are package-private so that the binding class can assign the views it looks up
     * by id.
     */
    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;
    @BindView(R.id.vh_record_video_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_record_video_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_record_video_item_tv_info)
    TextView vHintTV;
    @BindView(R.id.vh_record_video_item_duration)
    TextView tvDuration;

    private final ItemInteract itemInteract;
    private final TimeLineDecor timeLineDecor;
    /**
     * Holds the last item passed to setData; it is null before the first bind, so an early click
     * does nothing.
     */
    private VideoCardVO data;

    public VideoCardVH(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoCardVH.this.itemInteract != null && data != null) {
                    // The int id goes out as text, e.g. 15 becomes "15".
                    VideoCardVH.this.itemInteract.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(VideoCardVO data) {
        this.data = data;
        if (timeLineDecor != null) {
            // Called first in the bind with null payloads; getAdapterPosition may return
            // RecyclerView.NO_POSITION during pending adapter updates.
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }

        // One color serves as placeholder, fallback and error image; CenterCrop is applied before
        // RoundedCorners(6), so the corners are rounded on the cropped image.
        ImageLoader.Factory
                .with(vPicIV)
                .custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .placeholder(R.color.c333333)
                .fallback(R.color.c333333)
                .error(R.color.c333333)
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(vPicIV);

        // The icon path needs isShowSpanImg, a voType of exactly "2" and a non-empty title, so
        // "..." never appears together with the icon; the String conversion drops any spans.
        if (data.isShowSpanImg() && "2".equals(data.getVoType()) && !TextUtils.isEmpty(data.getTitle())) {
            vTitleTV.setText(SpanUtils.addFirstDrawableSpan(
                    ApplicationContext.getApplicationContext(),
                    data.getTitle().toString(),
                    R.drawable.guanzhu_wen));
        } else {
            // "..." stands in for a null or empty title, e.g. "" shows "...".
            vTitleTV.setText(TextUtils.isEmpty(data.getTitle()) ? "..." : data.getTitle());
        }
        vHintTV.setText(data.getInfo());
        // The duration text is shown verbatim, with no formatting here.
        tvDuration.setText(data.getDuration());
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
        public AbsViewHolder2<VideoCardVO> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_record_video_card, parent, false);
            return new VideoCardVH(v, itemInteract, timeLineDecor);
        }
    }
}
