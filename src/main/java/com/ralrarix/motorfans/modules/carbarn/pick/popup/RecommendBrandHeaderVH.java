/*
 * Holds a header row that shows recommended brands as a horizontal list nested inside an outer
 * RecyclerView. The Creator inflates the row layout and hands each holder the same ItemInteract.
 * setData casts the bound item to RecommendBrandData, and bindData attaches that item's data set
 * to the inner list, building a new adapter only when the data set instance changes.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.GridSpaceItemDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

class RecommendBrandHeaderVH extends AbsViewHolder2 {
    @BindView(R.id.recommend_brands_rv)
    RecyclerView rvRecommends;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    private RecommendBrandData data;
    private final ItemInteract interact;

    @Override
    public void setData(Object data) {
        // Any item that isn't a RecommendBrandData fails here with a ClassCastException.
        bindData((RecommendBrandData) data);
    }

    RecommendBrandHeaderVH(View itemView,ItemInteract interact) {
        super(itemView);
        this.interact=interact;
        // The layout manager and 5 dp spacing are set once per holder; later binds only swap the
        // adapter.
        rvRecommends.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        rvRecommends.addItemDecoration(new GridSpaceItemDecoration(
                DisplayUtils.convertDpToPx(getContext(), 5)));
    }

    public void bindData(RecommendBrandData data) {
        PandoraRealRvDataSet rvDataSet = data.getDataSet();
        // Same means an adapter exists and the previous data held this exact data set instance; an
        // equal but separate instance counts as new.
        boolean sameDataSet = adapter != null && this.data != null && this.data.getDataSet() == rvDataSet;
        this.data = data;
        // A new adapter is made and bound to the data set's real data set when the bound data set
        // changes. This way a recycled holder shows the new data's list.
        if (!sameDataSet) {
            adapter = new RvAdapter2<>(rvDataSet);
            Pandora.bind2RecyclerViewAdapter(rvDataSet.getRealDataSet(), adapter);
            rvRecommends.setAdapter(adapter);
        }
    }

    /**
     * Builds these holders for an outer data set, passing the same interact to each one.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;
        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_recommend_brand_header, parent, false);
            return new RecommendBrandHeaderVH(view,interact);
        }
    }

    public interface ItemInteract{

    }

}
