/*
 * Shows one collected video as a card in a list and reports row clicks to the screen that owns the
 * list. The constructor wires two click targets once: the whole card opens the detail page and the
 * delete area asks for removal. Both go through ItemInteract and read the item most recently
 * passed to setData. setData runs the timeline decoration, loads the cover, fills the text fields
 * and switches between the info line and the delete area based on the item's status. Creator
 * inflates the card layout and hands both collaborators to each new holder.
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

public class CollectionVideoCardVH2 extends AbsViewHolder2<CollectionVideoCardVO2> {
    @BindView(R.id.vh_record_video_item_pic) ImageView vPicIV;
    @BindView(R.id.vh_record_video_item_tv_title) TextView vTitleTV;
    @BindView(R.id.vh_record_video_item_tv_info) TextView vHintTV;
    @BindView(R.id.vh_record_video_item_duration) TextView tvDuration;

    @BindView(R.id.vh_record_video_item_container) View vContainerView;

    @BindView(R.id.item_tl_wrap_month) TextView tvMonth;
    @BindView(R.id.item_tl_wrap_day) TextView tvDay;
    @BindView(R.id.container) View vDeleteView;

    @BindView(R.id.main_root) View vRootView;

    /**
     * Last bound item; the click listeners read it when clicked, not when created, so a recycled
     * holder reports the row it currently shows.
     */
    private CollectionVideoCardVO2 data;

    private final ItemInteract itemInteract;

    /**
     * May be null, in which case the month and day views are left as the layout or previous
     * binding set them.
     */
    final TimeLineDecor timeLineDecor;

    public CollectionVideoCardVH2(View itemView, ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.timeLineDecor = timeLineDecor;
        // Listeners are attached once per holder rather than in setData, which runs on every
        // rebind.
        vRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null) {
                    // The id goes out as text via String.valueOf, so a numeric id 123 arrives as
                    // "123", together with the item's type.
                    itemInteract.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
        vDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemInteract != null) {
                    itemInteract.actionDelete(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(CollectionVideoCardVO2 data) {
        this.data = data;

        if (timeLineDecor != null) {
            // Passes this holder, its current adapter position and the month/day views, with null
            // as the last argument.
            timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth, tvDay, null);
        }

        // The cover URL is passed through the webp URL helper first; the dark color covers
        // loading, a null URL and a failed load. It is center-cropped before the 6-pixel rounded
        // corners are applied.
        ImageLoader.Factory
                .with(vPicIV)
                .custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .placeholder(R.color.c333333)
                .fallback(R.color.c333333)
                .error(R.color.c333333)
                .transforms(new CenterCrop(), new RoundedCorners(6))
                .into(vPicIV);

        // A null or empty title shows "..." instead of a blank line.
        vTitleTV.setText(TextUtils.isEmpty(data.getTitle())?"...":data.getTitle());

        // Only the not-deleted status shows the info line. Any other status hides it and shows the
        // delete area so the entry can be removed. Each branch sets both views because a recycled
        // holder may carry the other state.
        if (data.getStatus() == CollectionDto.STATUS_DELETE.STATUS_NOT_DELETE) {
            vHintTV.setText(data.getInfo());
            vHintTV.setVisibility(View.VISIBLE);
            vDeleteView.setVisibility(View.GONE);
        } else {
            vHintTV.setVisibility(View.GONE);
            vDeleteView.setVisibility(View.VISIBLE);
        }

        // Duration text is set on every bind, whatever the status.
        tvDuration.setText(data.getDuration());
    }

    public interface ItemInteract {
        void navigate2Detail(String aid, String type);

        void actionDelete(String aid, String type);
    }

    /**
     * Keeps the callbacks and decoration so every holder it creates shares the same ones.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        TimeLineDecor timeLineDecor;

        public Creator(ItemInteract itemInteract, TimeLineDecor timeLineDecor) {
            this.itemInteract = itemInteract;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<CollectionVideoCardVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_collection_video_card, parent, false);
            return new CollectionVideoCardVH2(v, itemInteract, timeLineDecor);
        }
    }
}
