/*
 * View holder for a home feed row that shows a category's tags as a horizontal list. On each bind,
 * setData builds a fresh ListDataSet, registers how HomeTagTypesEntity items map to HomeTagItemVH,
 * fills it with the VO's tag list and attaches a new RvAdapter. A tag click first reports the
 * tag's category name to the optional ItemInteractDecor, then opens SubHomeTagListActivity for the
 * VO's category with the tapped tag's position. The divider decoration is created once per holder
 * and kept across binds.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.tag.sub.SubHomeTagListActivity;

public class HomeTagVH extends AbsViewHolder<HomeTagVO> {

    @BindView(R.id.vh_home_tag_recyclerview)
    RecyclerView mRecyclerview;

    /**
     * These hold the nested list's data and adapter for the current bind only. Each setData call
     * replaces them.
     */
    DataSet.ListDataSet dataSet;
    RvAdapter adapter;
    ItemInteractDecor interactDecor;
    private DividerItemDecoration itemDecoration;

    public HomeTagVH(View itemView, ItemInteractDecor interactDecor) {
        super(itemView);
        this.interactDecor = interactDecor;
    }

    @Override
    public void setData(final HomeTagVO vo) {
        // A new data set for every bind means no tags from an earlier bind carry over when the
        // holder is recycled.
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new DataSet.DVRelation<HomeTagTypesEntity>() {
            @Override
            public String subTypeToken(@NonNull HomeTagTypesEntity homeTagTypesEntity) {
                // typeKey always returns null, so every entity gives the same sub-type token and
                // maps to one creator.
                return typeKey(homeTagTypesEntity);
            }

            @Override
            public Class<HomeTagTypesEntity> getDataClz() {
                return HomeTagTypesEntity.class;
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String subTypeToken) {
                // A new HomeTagItemVH.Creator is made each time a creator is asked for. Its
                // listener captures this bind's vo, so clicks use the category and list of the
                // item now bound.
                return new HomeTagItemVH.Creator(new HomeTagItemVH.TagClickListener() {
                    @Override
                    public void onTagClick(HomeTagTypesEntity entity) {
                        if (interactDecor != null) {
                            // The category event is sent only when a decorator was supplied. The
                            // activity below opens either way.
                            interactDecor.updateCategoryEvent(entity.categoryName);
                        }
                        // The position is sent as a string built from indexOf. For example,
                        // tapping the third tag passes "2". An entity not found in the list gives
                        // "-1".
                        SubHomeTagListActivity.newInstance(getContext(), vo.getCategoryEntity(),
                                "" + vo.getHomeTagList().indexOf(entity));
                    }
                });
            }

            public String typeKey(@NonNull HomeTagTypesEntity homeTagTypesEntity) {
                return null;
            }

            @Override
            public int one2N() {
                return 1;
            }
        });
        // A new horizontal LinearLayoutManager replaces the previous one on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // RecyclerView keeps its decorations across binds. Creating and adding the divider only
        // once stops a recycled holder from stacking dividers.
        if (itemDecoration == null) {
            itemDecoration = Divider.generalRvDividerM14(getContext(), 0, new Divider.IgnoreDelegate() {
                @Override
                public boolean isIgnore(int pos) {
                    return false;
                }
            });
            mRecyclerview.addItemDecoration(itemDecoration);
        }
        // The adapter is created over the data set, and the tags are appended before setAdapter.
        // The list is full when the RecyclerView first asks for items.
        adapter = new RvAdapter(dataSet);
        dataSet.appendData(vo.getHomeTagList());
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Optional hook for the host screen. It receives the category name of a tapped tag before
     * navigation.
     */
    public interface ItemInteractDecor {
        void updateCategoryEvent(String categoryName);
    }

    /**
     * Builds a HomeTagVH from app_vh_home_tag with no parent view. Every holder made by one
     * Creator shares its ItemInteractDecor.
     */
    public final static class Creator extends ViewHolderCreator {

        ItemInteractDecor interactDecor;

        public Creator(ItemInteractDecor interactDecor) {
            this.interactDecor = interactDecor;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag, null);
            return new HomeTagVH(convertView, interactDecor);
        }
    }
}
