/*
 * Shows one medal's logo in a list row and reports taps on it. The creator inflates the row and
 * hands its one listener to every holder it makes. setData keeps the bound item in a field, and
 * the click handler reads that field at tap time, so the listener gets the item last bound to this
 * holder together with its current adapter position.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * One medal icon; a tap is passed on with the position.
 */
public class SimpleMedalVH2 extends AbsViewHolder2<SimpleMedalVO2> {

    @BindView(R.id.vh_medal_img) /*default*/ ImageView imgMedal;

    private SimpleMedalVO2 data;

    /**
     * interact may be null, in which case taps are ignored.
     */
    public SimpleMedalVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interact != null) interact.navigate2Detail(getAdapterPosition(), data);
            }
        });
    }

    @Override
    public void setData(SimpleMedalVO2 data) {
        this.data = data;
        // The day/night placeholder is shown until the logo has loaded.
        ImageLoader.Factory.with(imgMedal).loadImg(imgMedal, data.getMedalLogo(), DayNightDao.getPlaceHolderId());
    }

    public interface ItemInteract {
        void navigate2Detail(int position, SimpleMedalVO2 item);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        /**
         * Every holder made by one creator shares the listener given to its constructor.
         */
        @Override
        public AbsViewHolder2<SimpleMedalVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_simple_medal, parent, false);
            return new SimpleMedalVH2(view, interact);
        }
    }
}
