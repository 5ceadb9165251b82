/*
 * Shows the followed-topics block as a two-column grid nested inside one list row. The constructor
 * builds the inner data set, maps TopicItemEntity rows to FollowTopicItemVH2 holders, and wires
 * the layout manager, adapter and spacing once. After that, setData only swaps the list. Taps on
 * an inner card travel through a relay to this holder's own ItemInteract.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.vh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * @description:加入的话题 大框item
 */
public class FollowTopicVH2 extends AbsViewHolder2<FollowTopicVO2> {
    private FollowTopicVO2 data;


    /**
     * The inner data set and adapter are created once per holder and reused for every setData
     * call.
     */
    PandoraRealRvDataSet<TopicItemEntity> dataSet;
    RvAdapter2 adapter;

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    private final ItemInteract itemInteract;

    public interface ItemInteract {
        void navigate2Detail(int shortTopicId, String shortType);
    }

    public FollowTopicVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;


        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // The relay checks for a null outer callback, so a holder built without one ignores taps
        // on its cards.
        dataSet.registerDVRelation(TopicItemEntity.class, new FollowTopicItemVH2.Creator(new FollowTopicItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int shortTopicId, String shortType) {
                if (null != itemInteract) {
                    itemInteract.navigate2Detail(shortTopicId, shortType);
                }
            }
        }));

        // Both the layout manager and the divider below are given two columns. The two divider
        // gaps are converted from 13dp and 10dp to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        vRecyclerView.setLayoutManager(layoutManager);
        adapter = new RvAdapter2<>(dataSet);
        // Links the real data set to the adapter. setData relies on this link to refresh the grid
        // without touching the adapter directly.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(2, Utility.dip2px(13), Utility.dip2px(10), false));
        vRecyclerView.setAdapter(adapter);


    }


    @Override
    public void setData(FollowTopicVO2 data) {
        this.data = data;
        // Replaces the grid contents with the new value's list; nothing from the previous bind is
        // kept.
        dataSet.setData(data.getList());
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<FollowTopicVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_recycleview_14_margin, parent, false);
            return new FollowTopicVH2(itemView, itemInteract);
        }
    }
}
