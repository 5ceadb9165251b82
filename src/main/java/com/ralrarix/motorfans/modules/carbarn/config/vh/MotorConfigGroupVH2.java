/*
 * Binds one configuration-group row in a RecyclerView list: it shows the group name, loads the
 * group icon with a day/night placeholder, and shows or hides a modify button. A tap on that
 * button passes the adapter position and the item bound last to the ItemInteract handed in through
 * Creator. setData keeps the item in currentItem, so the click listener set up once in the
 * constructor always reports the current binding.
 */
package com.ralrarix.motorfans.modules.carbarn.config.vh;

import android.support.annotation.IntRange;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "车库-车辆配置分组",
        usage = "CarBarn_Config *车辆配置*",
        version = 2
        )
public class MotorConfigGroupVH2 extends AbsViewHolder2<MotorConfigGroupVO2> {

    @BindView(R.id.vh_config_group_img)
    ImageView vhConfigGroupImg;
    @BindView(R.id.vh_config_group_tv_name)
    TextView vhConfigGroupTvName;
    @BindView(R.id.vh_config_group_modify)
    TextView vhConfigGroupModify;

    private MotorConfigGroupVO2 currentItem;
    private final ItemInteract interact;

    /**
     * The click listener is attached once per holder rather than on every bind.
     * vhConfigGroupModify must already be non-null when super returns, or this call throws.
     */
    public MotorConfigGroupVH2(View itemView, MotorConfigGroupVH2.ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        vhConfigGroupModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ItemInteract supplied, taps on the modify button do nothing.
                if (interact != null) {
                    // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) while the holder
                    // has no position, which is why the callback's position allows -1.
                    interact.onModifyRequest(getAdapterPosition(), currentItem);
                }
            }
        });
    }

    @Override
    public void setData(MotorConfigGroupVO2 item) {
        this.currentItem = item;
        vhConfigGroupTvName.setText(item.getGroupName());

        // While the item is already being modified the button stays hidden whatever showModify
        // says. Otherwise the item decides from the adapter position.
        if (item.isOnModify()) {
            vhConfigGroupModify.setVisibility(View.GONE);
        } else {
            if (item.showModify(getAdapterPosition())) {
                vhConfigGroupModify.setVisibility(View.VISIBLE);
            } else {
                vhConfigGroupModify.setVisibility(View.GONE);
            }
        }

        // The placeholder id comes from DayNightDao and is shown until the icon URL loads.
        ImageLoader.Factory.with(vhConfigGroupImg)
                .loadImg(vhConfigGroupImg, item.getIconUrl(), DayNightDao.getPlaceHolderId());
    }

    /**
     * The host receives modify requests through this interface. position may be -1.
     */
    public interface ItemInteract {

        void onModifyRequest(@IntRange(from = -1) int position, MotorConfigGroupVO2 configGroupVO2);
    }

    /**
     * Every holder this creator makes shares the same ItemInteract instance.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorConfigGroupVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_motor_config_group, parent, false);
            return new MotorConfigGroupVH2(itemView, this.interact);
        }
    }
}
