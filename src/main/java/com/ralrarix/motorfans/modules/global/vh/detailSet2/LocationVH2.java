/*
 * Shows the place an article was posted from. When the item carries an associated topic, a tap
 * logs the topic id and then opens that topic's short-topic detail screen. setData fills the
 * location text, hides the nearby label and the spacer, and replaces the row's click listener. The
 * Creator inflates the layout and passes its interact to each holder.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.v4.widget.Space;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BP_PostDetailPage;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 适配V2版本API
 */

@BP_PostDetailPage
@ViewHolder(
        alias = "文章-发布位置信息",
        usage = "Detail *文章各类详情*",
        version = 2)
public class LocationVH2 extends AbsViewHolder2<LocationVO2> {
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.text)
    TextView tvLocation;
    @BindView(R.id.space)
    Space space;
    private LocationVO2 data;
    private final ItemInteract interact;


    public LocationVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(LocationVO2 data) {
        this.data = data;
        // The location passes through CommonUtil.isNull before it reaches the TextView. The nearby
        // label and the spacer are set to GONE on every bind, so this holder never shows them.
        tvLocation.setText(CommonUtil.isNull(this.data.getLocation()));
        tvNearby.setVisibility(View.GONE);
        space.setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data field is read at tap time. A missing item or topic turns the tap into a
                // no-op, so nothing is logged and no screen opens. The topic id is turned into a
                // string for both the log and the activity, so 42 becomes "42".
                if (LocationVH2.this.data != null && LocationVH2.this.data.getAssociatedTopic() != null) {
                    MotorLogManager.track("A_DT0042000956",
                            Pair.create("id", String.valueOf(LocationVH2.this.data.getAssociatedTopic().getId())));
                    ShortTopicDetailActivity2.startActivity(
                            LocationVH2.this.getContext(),
                            LocationVH2.this.data.getAssociatedTopic().getId() + "",
                            LocationVH2.this.data.getAssociatedTopic().getShortType());
                }
            }
        });
    }

    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // Inflating with a null root skips the layout_ attributes on the layout's root view.
            // The RecyclerView supplies default layout params when it adds the view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_location, null);
            return new LocationVH2(v, interact);
        }
    }


}
