/*
 * Shows where a detail item was posted and, when clicked, opens the associated topic. setData
 * writes the location text, hides the nearby label and its spacer, and sets a row click listener.
 * That listener reads the topic from the item bound in the same call.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.v4.widget.Space;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-发布位置信息", usage = "Detail *文章各类详情*", version = 1)
public class LocationVH extends AbsViewHolder<LocationVO> {
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.text)
    TextView tvLocaiton;
    @BindView(R.id.space)
    Space space;

    private LocationVO data;
    private final ItemInteract interact;

    public LocationVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(LocationVO data) {
        this.data = data;
        tvLocaiton.setText(CommonUtil.isNull(this.data.getLocation()));
        // The nearby label and the space are hidden on every bind, whatever getNearByCount
        // returns.
        tvNearby.setVisibility(View.GONE);
        space.setVisibility(View.GONE);
        // The listener is replaced on each bind and uses the item passed to that call, not a later
        // one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The topic is optional, so a click on an item without one does nothing. Otherwise
                // the topic id is turned into a String by concatenation before the topic screen is
                // started.
                if (null != data && null != data.getAssociatedTopic()) {
                    ShortTopicDetailActivity2.startActivity(getContext(),
                            data.getAssociatedTopic().getId() + "",
                            data.getAssociatedTopic().getShortType());
                }
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_location, null);
            return new LocationVH(view, interact);
        }
    }

    public interface ItemInteract {

    }
}
