/*
 * Binds a titled row that holds a horizontal inner list of car cards. The constructor builds the
 * inner pipeline once per holder. A Pandora data set maps ModuleEntity items to IndexMotorSubVH2
 * cards, an RvAdapter2 wraps the data set, and Pandora binds the two so that data-set changes
 * reach the adapter. setData then only replaces the title and the data set's contents. A card
 * click opens the car detail screen with the clicked id.
 */
package com.ralrarix.motorfans.modules.index.motor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexMotorVH2 extends AbsViewHolder2<IndexMotorVO2>{

    @BindView(R.id.index_motor_name)
    TextView indexMotorName;

    @BindView(R.id.index_motor_recycler)
    RecyclerView indexMotorRecycler;

    private final ItemInteract itemInteract;
    private IndexMotorVO2 data;

    /**
     * Owned by this holder and reused across binds; setData swaps its contents instead of building
     * a new adapter.
     */
    private PandoraRealRvDataSet<ModuleEntity> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<ModuleEntity>> adapter;

    public IndexMotorVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Each ModuleEntity item is shown as an IndexMotorSubVH2 card; a card click starts
        // MotorDetailActivity2 from this holder's context with the card's id.
        dataSet.registerDVRelation(
                ModuleEntity.class,
                new IndexMotorSubVH2.Creator(new IndexMotorSubVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(String motorId) {
                        MotorDetailActivity2.Starter.start(getContext(), motorId);
                    }
                })
        );
        adapter = new RvAdapter2<>(dataSet);
        // Binding the real data set to the adapter is what lets setData and clearAllData update
        // the inner list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet (), adapter);

        // Freezes the inner list's layout and scrolling and turns off nested scrolling, so it
        // takes no part in the outer list's scroll.
        indexMotorRecycler.setLayoutFrozen(true);
        indexMotorRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        indexMotorRecycler.setLayoutManager(layoutManager);
        indexMotorRecycler.setAdapter(adapter);
    }

    @Override
    public void setData(IndexMotorVO2 data) {
        this.data = data;

        // An empty subject leaves whatever title the view already shows.
        if (!TextUtils.isEmpty(this.data.getSubject())) {
            indexMotorName.setText(this.data.getSubject());
        }

        // A null or empty list clears the data set, so a recycled row drops the cards of its
        // previous item.
        if (Check.isListNullOrEmpty(data.getDataList())) {
            dataSet.clearAllData();
        } else {
            dataSet.setData(data.getDataList());
        }
    }

    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<IndexMotorVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_index_motor, parent, false);
            return new IndexMotorVH2(view, itemInteract);
        }
    }
}
