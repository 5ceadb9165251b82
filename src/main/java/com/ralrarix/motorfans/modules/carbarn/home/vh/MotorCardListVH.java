/*
 * Shows a horizontally scrolling strip of motor cards inside one row of the home list, using the
 * project's own DataSet and RvAdapter rather than Pandora. The constructor registers MotorCardVH
 * for MotorCardVO items, with a click callback that logs an analytics event chosen by the list's
 * type. setData attaches the layout manager and adapter on the first bind and replaces the cards
 * on every bind. The callback reads the data field, so it refers to the list most recently bound.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "推荐车辆-小集合",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class MotorCardListVH extends AbsViewHolder2<MotorCardListVO> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvAdapter adapter;
    DataSet.ListDataSet dataSet;

    private final ItemInteract itemInteract;

    private MotorCardListVO data;


    public MotorCardListVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        if (null == dataSet) {
            dataSet = new DataSet.ListDataSet();
        }

        // Each card click reports its adapter position, which serves as an index into data.list to
        // find the tapped card's goodId.
        dataSet.registerDVRelation(MotorCardVO.class, new MotorCardVH.Creator(new MotorCardVH.ItemInteract() {
            @Override
            public void onClick(View view, int position) {
                // Only types 111 and 131 are logged, each under its own event id; any other type
                // logs nothing. For example, tapping the third card of a type 131 list logs
                // A_400690108 with the goodId at list index 2, turned into a string.
                switch (data.type){
                    case 111:
                        MotorLogManager.getInstance().updateLog("A_400690106", Pair.create("id",CommonUtil.isNull(data.list.get(position).goodId+"")));
                        break;
                    case 131:
                        MotorLogManager.getInstance().updateLog("A_400690108", Pair.create("id",CommonUtil.isNull(data.list.get(position).goodId+"")));
                        break;
                }
            }
        }));
    }


    @Override
    public void setData(MotorCardListVO data) {
        this.data = data;

        // Setup runs once per holder, so recycling does not replace the layout manager. Horizontal
        // orientation makes the strip scroll sideways, and nested scrolling is turned off for it.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
        }

        if (adapter == null) {
            adapter = new RvAdapter(dataSet);
            recyclerView.setAdapter(adapter);
        }

        // Hands the current card list to the dataset on every bind. The adapter created above
        // reads from this same dataset.
        dataSet.setData(this.data.list);
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator<MotorCardListVO> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MotorCardListVO> createViewHolder(ViewGroup parent) {
            // Inflated against the parent without attaching, leaving attachment to the
            // RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_motor_card_list, parent, false);
            return new MotorCardListVH(itemView, interact);
        }
    }
}
