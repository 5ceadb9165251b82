/*
 * View holder for the category row, a horizontal list of tags nested inside an index item. The
 * constructor builds its own data set and adapter, links them, maps HomeTagTypesEntity to
 * CategoryItemVH2 and attaches a horizontal layout. setData replaces the nested list with the
 * item's tag list. Tapping a tag reports the tag's category name to ItemInteract, then opens
 * SubHomeTagListActivity with the item's category and the tapped tag's position.
 */
package com.ralrarix.motorfans.modules.index.vh.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.modules.home.tag.sub.SubHomeTagListActivity;
import com.ralrarix.motorfans.modules.index.vh.category.item.CategoryItemVH2;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class IndexCategoryVH2 extends AbsViewHolder2<IndexCategoryVO2> {
    private final ItemInteract interact;

    @BindView(R.id.vh_home_tag_recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Owned by this holder; setData replaces its contents on every bind.
     */
    PandoraRealRvDataSet<HomeTagTypesEntity> dataSet;
    RvAdapter2<PandoraRealRvDataSet<HomeTagTypesEntity>> adapter;
    private IndexCategoryVO2 data;

    public IndexCategoryVH2(View view, ItemInteract interact) {
        super(view);
        this.interact = interact;
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        adapter = new RvAdapter2<>(dataSet);
        // Links the real data set to the adapter so that changes made through setData reach the
        // nested list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // Registered in the constructor, before any data arrives in setData, so each tag gets a
        // CategoryItemVH2.
        dataSet.registerDVRelation(HomeTagTypesEntity.class,
                new CategoryItemVH2.Creator(new CategoryItemVH2.ItemInteract() {

                    @Override
                    public void navigate2List(HomeTagTypesEntity entity) {
                        // The category-name event is optional, but the screen opens even when
                        // interact is null.
                        if (interact != null) {
                            interact.updateCategoryEvent(entity.categoryName);
                        }
                        // The index comes from indexOf, so the third tag gives "2", and a tag
                        // missing from the list gives "-1".
                        SubHomeTagListActivity.newInstance(getContext(), data.getCategoryEntity(), "" + data.getHomeTagList().indexOf(entity));
                    }
                })
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the tags scroll sideways within the row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setData(IndexCategoryVO2 data) {
        this.data = data;
        dataSet.setData(data.getHomeTagList());
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexCategoryVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_home_tag, parent, false);
            return new IndexCategoryVH2(view, this.interact);
        }
    }

    public interface ItemInteract {
        void updateCategoryEvent(String categoryName);
    }
}
