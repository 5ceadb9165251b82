/*
 * Renders the hot-car strip as one outer row holding a horizontally scrolling RecyclerView of car
 * cards. The constructor builds this holder's own data set, maps SearchCarItemDTO items to
 * SearchHotCarItemVH2 cards, wraps the set in an RvAdapter2 and attaches it. setData only refills
 * that set from the bound item's list. A tap on a card travels from the card's ItemInteract
 * through the anonymous one here to this holder's ItemInteract.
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
import com.ralrarix.motorfans.search.entity.SearchCarItemDTO;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHotCarVH2 extends AbsViewHolder2<SearchHotCarVO2> {
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    private PandoraRealRvDataSet<SearchCarItemDTO> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<SearchCarItemDTO>> adapter;
    private final ItemInteract interact;

    public SearchHotCarVH2(View itemView ,ItemInteract interact) {
            super(itemView);
            this.interact = interact;
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
            // Forwarding checks the outer interact for null, so a Creator built with null leaves
            // card taps without effect.
            dataSet.registerDVRelation(SearchCarItemDTO.class, new SearchHotCarItemVH2.Creator(new SearchHotCarItemVH2.ItemInteract() {
                @Override
                public void navigate2Detail(SearchHotCarItemVO2 vo) {
                    if(null!=interact){
                        interact.navigate2Detail(vo);
                    }
                }
            }));
            adapter = new RvAdapter2<>(dataSet);
            Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

            // Horizontal and not reversed, so the first car in the list sits at the start edge.
            vRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(SearchHotCarVO2 data) {
        // Unlike the other list holders, this one keeps no reference to the bound item; only its
        // list is handed to the data set.
        dataSet.setData(data.getList());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SearchHotCarVO2> createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_home_hot_car, parent, false);
        return new SearchHotCarVH2(itemView,interact);
        }
    }

    public interface ItemInteract {
        void navigate2Detail(SearchHotCarItemVO2 vo);
    }
}
