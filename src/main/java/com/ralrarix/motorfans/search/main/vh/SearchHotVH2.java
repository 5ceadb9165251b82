/*
 * Renders the hot-search block as one outer row holding a two-column grid of search items. The
 * inner items are drawn by IndexSearchItemVH2, whose callback reports a position and a url. This
 * holder ignores the url, uses the position to look up the item in the list from the last setData,
 * and passes that item to its own ItemInteract. The grid, its data set and its adapter are built
 * once in the constructor and refilled on each setData.
 */
package com.ralrarix.motorfans.search.main.vh;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.index.vh.recommend.IndexSearchItemVH2;
import com.ralrarix.motorfans.search.entity.SearchHotItemDTO;
import com.ralrarix.motorfans.view.HorizontalRecyclerView;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SearchHotVH2 extends AbsViewHolder2<SearchHotVO2> {
    @BindView(R.id.mini_video_recycler)
    HorizontalRecyclerView vRecyclerView;
    /**
     * Kept so a tap can be mapped back from a grid position to the SearchHotItemDTO it came from.
     */
    SearchHotVO2 boundData;
    /**
     * like an action set for interact with adapter items
     */
    private final ItemInteract interact;

    private PandoraRealRvDataSet<SearchHotItemDTO> dataSet;
    private RvAdapter2<PandoraRealRvDataSet<SearchHotItemDTO>> adapter;

    public SearchHotVH2(View itemView ,ItemInteract itemaction) {
            super(itemView);
            this.interact = itemaction;
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
            dataSet.registerDVRelation(SearchHotItemDTO.class, new IndexSearchItemVH2.Creator(new IndexSearchItemVH2.ItemInteract() {
                @Override
                public void navigate2Detail(int position, String url) {
                    // A negative position is dropped. Otherwise the index goes into the same list
                    // given to dataSet, so position 2 in the grid yields the third item of
                    // boundData.getList().
                    if (null != interact && position >= 0) {
                        interact.navigate2Detail(boundData.getList().get(position));
                    }
                }
            }));
            adapter = new RvAdapter2<>(dataSet);
            Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

            // While layout is frozen, RecyclerView drops scroll calls and touch events on the
            // grid. Turning nested scrolling off keeps the grid out of the parent's scrolling.
            vRecyclerView.setLayoutFrozen(true);
            vRecyclerView.setNestedScrollingEnabled(false);

            // Two columns: five items fill three rows, and the last row holds one item.
            vRecyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
            vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(SearchHotVO2 data) {
        this.boundData = data;

        dataSet.setData(data.getList());
    }
    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract action;

        public Creator(ItemInteract itemaction) {

            this.action = itemaction;
        }

        @Override
        public AbsViewHolder2<SearchHotVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_search_home_hot, parent, false);
            return new SearchHotVH2(itemView,action);
        }
    }

    public interface ItemInteract {
            void navigate2Detail(SearchHotItemDTO vo2);
        }
}
