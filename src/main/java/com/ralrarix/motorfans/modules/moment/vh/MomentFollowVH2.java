/*
 * Shows a feed row made of an add button and a horizontal strip of followed topics. The
 * constructor wires the button to log an event and open the group ranking page. It then builds a
 * data set that renders each TopicItemEntity with MomentFollowItemVH2, where a tap logs the topic
 * id and opens the short topic detail screen. The data set feeds an RvAdapter2 installed on the
 * inner RecyclerView, and setData later swaps the strip's contents through that same data set.
 */
package com.ralrarix.motorfans.modules.moment.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MomentFollowVH2 extends AbsViewHolder2<MomentFollowVO2> {

    /**
     * Not private, because MomentFollowVH2_ViewBinding assigns these two fields directly from
     * outside the class.
     */
    @BindView(R.id.iv_add) ImageView vAddIv;
    @BindView(R.id.recyclerview) RecyclerView vRecyclerview;
    private final ItemInteract interact;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    private MomentFollowVO2 data;

    public MomentFollowVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The bound views are used right here, so they must already be filled in by the time
        // super(itemView) returns.
        vAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_60167000740");
                WebActivityStarter.startGroupRank(getContext());

            }
        });

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Maps TopicItemEntity items to holders built by MomentFollowItemVH2.Creator, whose tap
        // callback receives the topic id and group to pass on.
        dataSet.registerDVRelation(TopicItemEntity.class,
                new MomentFollowItemVH2.Creator(new MomentFollowItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String id,String group) {
                        MotorLogManager.track("A_60193000923", new Pair<String, String>("id", id));
                        ShortTopicDetailActivity2.startActivity(getContext(), id, group);
                    }
                }));

        adapter = new RvAdapter2<>(dataSet);
        // Ties the data set's real list to the adapter, so that later setData calls refresh the
        // visible strip.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // Horizontal and not reversed, so topics scroll sideways in list order.
        vRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        vRecyclerview.setAdapter(adapter);

    }

    @Override
    public void setData(MomentFollowVO2 data) {
        this.data = data;
        // The whole list is replaced on each bind, so a recycled holder shows only the new row's
        // topics; the strip reads from dataSet, not from the stored data field.
        dataSet.setData(Utility.transform(data.getList()));
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MomentFollowVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_moment_vh_follow, parent, false);
            return new MomentFollowVH2(view, interact);
        }
    }

    public interface ItemInteract {

    }
}
