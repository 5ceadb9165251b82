/*
 * Renders the whole search-history list as one outer row that holds its own vertical RecyclerView.
 * The constructor builds a data set for this holder, maps SearchEntity items to
 * SearchHistoryItemVH2 rows, wraps the set in an RvAdapter2 and attaches it to the bound
 * RecyclerView. setData then only swaps the list inside that data set. Taps on inner rows come
 * back through the inner ItemInteract and are passed unchanged to this holder's ItemInteract.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHistoryVH2 extends AbsViewHolder2<SearchHistoryVO2> {

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Created once per holder and reused across setData calls, so rebinding replaces its contents
     * rather than building a new adapter.
     */
    PandoraRealRvDataSet<SearchEntity> dataSet;

    RvAdapter2<PandoraRealRvDataSet<SearchEntity>> adapter;

    private SearchHistoryVO2 boundData;
    private final ItemInteract interact;

    public SearchHistoryVH2(View itemView ,ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Each SearchEntity in the list is drawn by a SearchHistoryItemVH2. Its delete and search
        // callbacks are forwarded outward only when an outer interact was given.
        dataSet.registerDVRelation(SearchEntity.class, new SearchHistoryItemVH2.Creator(new SearchHistoryItemVH2.ItemInteract() {
            @Override
            public void notifyDeleteListener(SearchHistoryItemVO2 vo2) {
                  if(null!=interact){
                      interact.notifyDeleteListener(vo2);
                  }
            }

            @Override
            public void navigate2SearchActivity(String keyword) {
                    if(null!=interact){
                        interact.navigate2SearchActivity(keyword);
                    }
            }
        }));
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(SearchHistoryVO2 data) {
        this.boundData = data;

        // Replaces the inner list with the bound item's list; the adapter, layout manager and
        // callbacks stay as the constructor built them.
        dataSet.setData(boundData.getList());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SearchHistoryVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_recycleview2,parent,false);

            return new SearchHistoryVH2(itemView,interact);
        }
    }
    public interface ItemInteract {
        void notifyDeleteListener(SearchHistoryItemVO2 vo2);
        void navigate2SearchActivity(String keyword);
    }
}
