/*
 * Renders a five-column grid of home navigation entries as one holder in the home list. The
 * constructor sets up the grid layout, a Pandora-backed data set that maps HomeTopItem to
 * HomeGridVH, the adapter and the spacing, all once. setData then only swaps the list, so
 * rebinding a recycled holder reuses that setup. Grid taps are forwarded as type, tag and brand id
 * to the ItemInteract supplied through Creator.
 */
package com.ralrarix.motorfans.modules.home.vh;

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
import com.ralrarix.motorfans.modules.home.top.HomeGridVH;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class TopicKingVH2 extends AbsViewHolder2<TopicKingVO2> {

    @BindView(R.id.home_nav_rv)
    RecyclerView vRecyclerView;

    private PandoraRealRvDataSet<HomeTopItem> dataSet;
    private final ItemInteract interact;

    private TopicKingVO2 topicKing;

    public TopicKingVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // vRecyclerView is used right after super returns, so the annotated fields must already be
        // bound by then.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        vRecyclerView.setLayoutManager(gridLayoutManager);
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        dataSet.registerDVRelation(HomeTopItem.class,
                new HomeGridVH.Creator(new HomeGridVH.ItemInteract() {
                    @Override
                    public void OnClickItemInteract(String type, String tag, String brandId) {
                        // A null interact is allowed; taps are then ignored.
                        if(interact != null){
                            interact.navigate2Detail(type, tag, brandId);
                        }
                    }
                }));

        RvAdapter2 adapter = new RvAdapter2(dataSet);
        // Links the adapter to the data set's underlying real data set; setData depends on this
        // link, because it never touches the adapter.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // Adds a spacing decoration to the grid, with the value 16 passed through Utility.dip2px.
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(5,0, Utility.dip2px(16),false));
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(TopicKingVO2 topicKing) {
        this.topicKing = topicKing;
        // Replaces the whole grid content with the view object's list and keeps the object in
        // topicKing.
        dataSet.setData(topicKing.getList());
    }

    public interface ItemInteract{
        void navigate2Detail(String type, String tag, String brandId);
    }

    public final static class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicKingVO2> createViewHolder(ViewGroup parent) {
            // Inflating against parent with attachToRoot false gives the cell the parent's layout
            // params without adding it to the parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_topic_king, parent, false);
            return new TopicKingVH2(view, interact);
        }
    }
}
