/*
 * Binds one video entry of a browsing-history list into its row and handles picking rows in a
 * multi-select mode. The constructor sets up click handling once. setData keeps the item and fills
 * the cover, title, duration, date labels and checkbox. toggleSelected changes the item's selected
 * flag and the checkbox together, then reports the change to the ItemInteract callback. The nested
 * Creator inflates the row layout and gives every holder it builds the same ItemInteract and
 * TimeLineDecor.
 */
package com.ralrarix.motorfans.modules.mine.history.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class HistoryVideoVH2 extends HistoryItemVH2 {

    private final HistoryItemVH2.ItemInteract interact;
    private final TimeLineDecor timeLineDecor;

    @BindView(R.id.vh_cb_fl)
    ViewGroup cbFl;

    @BindView(R.id.vh_history_cb)
    CheckBox cbSelected;
    @BindView(R.id.vh_record_video_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_record_video_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_record_video_item_container)
    View vContainerView;

    @BindView(R.id.item_tl_wrap_month)
    TextView tvMonth;

    @BindView(R.id.item_tl_wrap_day)
    TextView tvDay;

    @BindView(R.id.vh_record_video_item_duration)
    TextView tvDuration;

    public HistoryVideoVH2(View itemView,
                           HistoryItemVH2.ItemInteract interact,
                           TimeLineDecor timeLineDecor) {
        // cbSelected is used on the next line, so it must already be bound when the super
        // constructor returns.
        super(itemView, interact);
        this.interact = interact;
        this.timeLineDecor = timeLineDecor;
        cbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected();
            }
        });
        // In select mode, a tap on the whole row acts like a tap on the checkbox; otherwise it
        // opens the item's target through the callback.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives before the first setData has no item and does nothing.
                if(currentItem==null) return ;
                if(currentItem.isOnSelectMode()){
                    toggleSelected();
                }else {
                    if(interact!=null)interact.navigate2Target(currentItem);
                }
            }
        });
    }

    /**
     * Null until the first setData; both click handlers and toggleSelected check for this.
     */
    private HistoryItemVO2 currentItem;

    @Override
    public void setData(HistoryItemVO2 vo) {
        this.currentItem = vo;
        // The month label gets a leading slash and the 月 suffix; for example, a month of "3" shows
        // as "/3月".
        tvMonth.setText("/" + vo.getMonth() + "月");
        tvDay.setText(vo.getDay());

        // The cover is requested as webp, and the dark colour is shown while loading, for a null
        // URL and on error. CenterCrop comes before RoundedCorners, so the 6-pixel corners are cut
        // from the already cropped image.
        ImageLoader.Factory.with(vPicIV)
                .custom(vPicIV)
                .load(GlideUrlFactory.webp(vo.firstVideoCoverUrl()))
                .placeholder(R.color.c333333)
                .fallback(R.color.c333333)
                .error(R.color.c333333)
                .transforms(new CenterCrop(),
                        new RoundedCorners(6))
                .into(vPicIV);
        String title = vo.title();
        // A null or empty title shows as "..." so the title view is never blank.
        if (TextUtils.isEmpty(title)) {
            title = "...";
        }
        vTitleTV.setText(title);

        tvDuration.setText(vo.getDuration());

        // The checkbox and its frame appear only while the item is in select mode.
        if(vo.isOnSelectMode()){
            cbSelected.setVisibility(View.VISIBLE);
            cbFl.setVisibility(View.VISIBLE);
        }else {
            cbSelected.setVisibility(View.GONE);
            cbFl.setVisibility(View.GONE);
        }
        // The checked state is set on every bind because holders are reused, and a recycled row
        // would otherwise keep the previous item's tick.
        cbSelected.setChecked(vo.hasSelected());

        // Runs after the month and day texts are set, passing the current adapter position
        // together with both label views.
        timeLineDecor.onDecor(this, getAdapterPosition(), tvMonth,tvDay,null);
    }

    /**
     * The model flag and the checkbox are changed together so that the next bind shows the same
     * state. The callback then adds the item to the selection or removes it from there.
     */
    private void toggleSelected(){
        if(currentItem==null) return;
        if(currentItem.hasSelected()){
            currentItem.setSelected(false);
            cbSelected.setChecked(false);
            if(interact!=null && currentItem!=null)interact.removeSelected(currentItem);
        }
        else {
            currentItem.setSelected(true);
            cbSelected.setChecked(true);
            if(interact!=null && currentItem!=null)interact.addSelected(currentItem);
        }
    }

    /**
     * Supplies the video-row holder to the adapter framework, reusing the callback and timeline
     * decor it was built with.
     */
    public static final class Creator extends ViewHolderCreator<HistoryItemVO2> {

        private final HistoryItemVH2.ItemInteract interact;
        private final TimeLineDecor timeLineDecor;

        public Creator(HistoryItemVH2.ItemInteract interact, TimeLineDecor timeLineDecor) {
            this.interact = interact;
            this.timeLineDecor = timeLineDecor;
        }

        @Override
        public AbsViewHolder2<HistoryItemVO2> createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.app_vh_history_video, parent, false);
            // Each holder gets the Creator's shared interact and timeLineDecor instances.
            return new HistoryVideoVH2(itemView, interact, timeLineDecor);
        }
    }


}
