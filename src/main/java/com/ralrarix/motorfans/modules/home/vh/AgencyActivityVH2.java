/*
 * Binds one agency activity item to a list row: a cover image, a wrapping row of text labels, the
 * name, the address, an "over" marker and a delete control. Two creators inflate the same layout
 * and differ only in the corner radius they pass in (zero for the banner variant, 6 dp for the
 * normal one), and setData picks the cover's image transformation from that radius. setData stores
 * the item in a field that both click listeners read later, so a row click does nothing until an
 * item has been bound. Clicks are passed to an ItemInteract callback, and a row click also opens
 * the item's link in a web page.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.Dimension;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.glidetransform.TopRoundedCorners;

import java.util.List;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class AgencyActivityVH2 extends AbsViewHolder2<AgencyActivityVO2Impl> {

    @BindView(R.id.iv_cover) DynamicHeightImageView mImageCover;
    @BindView(R.id.flex_box) FlexboxLayout mFlexBoxLayout;
    @BindView(R.id.tv_name) TextView mTextName;
    @BindView(R.id.tv_location) TextView mTextLocation;
    @BindView(R.id.tv_over) TextView mTextOver;
    @BindView(R.id.ll_delete) LinearLayout vDeleteLL;

    /**
     * The last item passed to setData; read by both click listeners, and null until the first
     * bind.
     */
    private AgencyActivityVO2Impl data;
    /**
     * Pixel radius for the cover's top corners; zero means the cover is only center-cropped, with
     * no rounding.
     */
    @Dimension
    private int cornerRadius;

    private final ItemInteract interact;

    private AgencyActivityVH2(View itemView, ItemInteract interact, @Dimension int cornerRadius) {
        super(itemView);
        this.interact = interact;
        this.cornerRadius = cornerRadius;

        // A row click needs both a bound item and a callback; the callback hears about the click
        // before the item's link is opened.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && AgencyActivityVH2.this.interact != null) {
                    interact.onItemClick(data);
                    WebActivityStarter.startNormal(getContext(), data.getLink(), null);
                }
            }
        });

        // Only the bound item's id is passed to the callback, not the item itself.
        vDeleteLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact){
                    interact.actionDelete(data.getId());
                }
            }
        });

        // With SHOW_DIVIDER_MIDDLE, the divider drawable appears only between labels, not before
        // the first or after the last.
        mFlexBoxLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_divider_item_agency));
        mFlexBoxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Rebuilds the label views from the bound item. Old views are removed first because holders
     * are reused, so a rebind replaces the labels instead of adding to them. Empty strings are
     * skipped, so ["A", "", "B"] gives two label views.
     */
    private void renderLabels() {
        mFlexBoxLayout.removeAllViews();

        List<String> labels = data.getShowLabel();
        // An empty list returns after the clear, which leaves the flexbox with no children.
        if (labels.size() < 1) {
            return;
        }

        for (int i = 0; i < labels.size(); ++i) {

            if (TextUtils.isEmpty(labels.get(i))) { continue; }

            TextView labelView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_agency_activity, mFlexBoxLayout, false);
            labelView.setText(labels.get(i));
            mFlexBoxLayout.addView(labelView);
        }
    }

    @Override public void setData(AgencyActivityVO2Impl data) {
        this.data = data;

        // With a radius of zero, only a center crop is applied. Otherwise the MultiTransformation
        // center-crops first and then rounds the top corners of the cropped bitmap.
        if(cornerRadius==0){
            ImageLoader.Factory.with(getContext())
                    .custom(mImageCover,new RequestOptions().transform(new CenterCrop()))
                    .loadImg(mImageCover, this.data.getCover(),
                            DayNightDao.getPlaceHolderId(),
                            DayNightDao.getLoadFailedLargeImageId());
        }else{
            ImageLoader.Factory.with(getContext())
                    .custom(mImageCover,new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new TopRoundedCorners(cornerRadius))))
                    .loadImg(mImageCover, this.data.getCover(),
                            DayNightDao.getPlaceHolderId(),
                            DayNightDao.getLoadFailedLargeImageId());
        }

        renderLabels();
        mTextName.setText(this.data.getName());
        // Finished items show their name in the hint color and all others in the primary text
        // color.
        mTextName.setTextColor(ContextCompat.getColor(getContext(), this.data.isOver() ? R.color.v172_colorTextHint : R.color.colorTextFirst));

        // A missing address hides the location line instead of leaving an empty gap.
        if (TextUtils.isEmpty(this.data.getAddress())) {
            mTextLocation.setVisibility(View.GONE);
        } else {
            mTextLocation.setVisibility(View.VISIBLE);
            mTextLocation.setText(this.data.getAddress());
        }
        mTextOver.setVisibility(this.data.isOver() ? View.VISIBLE : View.GONE);
        // The delete control is shown only when the status is 0; any other status hides it.
        vDeleteLL.setVisibility(0 != data.getStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates without attaching to the parent, since the RecyclerView adds the row itself.
     */
    private static View inflate2(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_vh_agency_activity, parent, false);
    }


    /**
     * The banner variant: its constructor is package-private, it makes the root background
     * transparent, and it passes a radius of zero so covers are not rounded.
     */
    public static final class CreatorForBanner extends ViewHolderCreator {

        private final ItemInteract interact;

        CreatorForBanner(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<AgencyActivityVO2Impl> createViewHolder(ViewGroup parent) {
            View itemView = inflate2(parent);
            // Color value 0 is fully transparent, which removes the layout's background color.
            itemView.findViewById(R.id.layout_root).setBackgroundColor(0);
            return new AgencyActivityVH2(itemView, interact, 0);
        }
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override public AbsViewHolder2<AgencyActivityVO2Impl> createViewHolder(ViewGroup parent) {
            View itemView = inflate2(parent);
            // Passes 6 dp through Utility.dip2px as the radius, so covers from this creator get
            // rounded top corners.
            return new AgencyActivityVH2(itemView, interact,Utility.dip2px(6f));
        }
    }

    /**
     * Callbacks for the row: the tapped item, and the id of the item whose delete control was
     * pressed.
     */
    public interface ItemInteract {
        void onItemClick(AgencyActivityVO2Impl data);

        void actionDelete(String activityId);
    }

    /**
     * No-op implementation, so callers can subclass it and override only the callbacks they need.
     */
    public static class ItemInteractImpl implements  ItemInteract{

        @Override
        public void onItemClick(AgencyActivityVO2Impl data) {

        }

        @Override
        public void actionDelete(String activityId) {

        }
    }

}
