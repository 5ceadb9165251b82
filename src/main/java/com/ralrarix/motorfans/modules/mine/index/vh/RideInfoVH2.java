/*
 * Shows the ride-trace summary row: the title, the total distance with a fixed km unit, and an
 * arrow on the user's own page. The creator passes the page's callback into each row. The
 * constructor keeps that callback for both the tap and the arrow check in setData. Taps only count
 * on the ride area, not on the whole row.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 骑行轨迹 row: title with the count and the total distance. Only on the viewer's own page does it
 * show the arrow; a tap asks for the traces either way (the page decides).
 */
public class RideInfoVH2 extends AbsViewHolder2<RideInfoVO2> {

    @BindView(R.id.vh_medal_medal_hint) /*default*/ TextView vhMedalMedalHint;
    @BindView(R.id.vh_ride_tv_total) /*default*/ TextView vhRideTvTotal;
    @BindView(R.id.vh_ride_danwei) /*default*/ TextView vhRideDanwei;
    @BindView(R.id.vh_ride_access) /*default*/ ImageView vhRideAccess;
    /**
     * rideRl is used right after super(itemView), so the bound views must already be set by the
     * time super returns.
     */
    @BindView(R.id.vh_ride_rl) /*default*/ View rideRl;

    private final ItemInteract interact;

    public interface ItemInteract {
        void navigate2Traces();

        boolean isCurrentUserPage();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<RideInfoVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_ride_info, parent, false);
            return new RideInfoVH2(root, interact);
        }
    }

    public RideInfoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The tap asks for the traces whether or not the arrow shows; the page decides what to do.
        rideRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != RideInfoVH2.this.interact) RideInfoVH2.this.interact.navigate2Traces();
            }
        });
    }

    @Override
    public void setData(RideInfoVO2 data) {
        vhMedalMedalHint.setText(data.getTitle());
        CharSequence total = data.totalRide();
        // A null or empty total shows as "0", so the row always shows a number next to km.
        vhRideTvTotal.setText(TextUtils.isEmpty(total) ? "0" : total);
        // The unit is always "km", whatever the total holds.
        vhRideDanwei.setText("km");
        // The arrow shows only when there is a callback and it reports the viewer's own page.
        // Without a callback it stays hidden.
        vhRideAccess.setVisibility(interact != null && interact.isCurrentUserPage() ? View.VISIBLE : View.GONE);
    }
}
