/*
 * Shows a horizontal strip of followed motorcycles nested inside the home list. Each holder owns
 * its own data set and adapter. The constructor registers CollectedMotorBean items to be drawn by
 * CollectedMotorVH2, links the data set to the adapter, and attaches the adapter to recyclerView.
 * setData sets up the horizontal layout manager on the first bind and replaces the inner items
 * with the section's list.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "关注车辆-小集合",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class FavMotorCardSectionVH extends AbsViewHolder2<CollectedMotorSectionVO> {
    private final ItemInteract interact;

    public interface ItemInteract {
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CollectedMotorSectionVO section;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;

    public FavMotorCardSectionVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // The field has no initializer, so it is still null when the constructor runs, and every
        // new holder creates its own data set backed by Pandora.real().
        if (dataSet == null) {
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        }

        // Only CollectedMotorBean is registered, with no interaction callback, so the section's
        // list is expected to hold that type.
        dataSet.registerDVRelation(CollectedMotorBean.class,
                new CollectedMotorVH2.Creator(null));

        adapter = new RvAdapter2<PandoraRealRvDataSet<DataSet.Data>>(dataSet,
                "车库首页-关注车辆-小集合");
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(CollectedMotorSectionVO data) {
        this.section = data;

        // The layout manager persists across binds, so it is created only on the first one. Nested
        // scrolling is turned off so the strip does not take part in the outer list's nested
        // scrolling.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
        }

        // A new list is built on each bind and passed to Pandora.setData to replace the inner
        // items. A null section list throws in addAll.
        List<DataSet.Data> datas = new ArrayList<>();
        datas.addAll(this.section.list);
        Pandora.setData(dataSet.getRealDataSet(), datas);
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CollectedMotorSectionVO> createViewHolder(ViewGroup parent) {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_fav_motor_card_section,parent,false);
            return new FavMotorCardSectionVH(view, interact);
        }
    }
}
