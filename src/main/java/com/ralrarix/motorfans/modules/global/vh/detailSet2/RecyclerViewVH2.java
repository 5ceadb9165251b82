/*
 * Wraps a nested RecyclerView as one list item and leaves its setup to the ItemInteract listener.
 * decorRecyclerView runs once when the holder is built, and delegateSetData runs on each bind with
 * the item data. Without a listener, nothing is applied to the nested list.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 包含一个RecyclerView的容器
 */
@ViewHolder (alias = "sub-recycler-view",usage = "全局通用", version = 2)
public class RecyclerViewVH2 extends AbsViewHolder2<RecyclerViewVO2> {

    // The two callbacks differ in timing: decorRecyclerView runs once per holder, while
    // delegateSetData runs once per bind.
    public interface ItemInteract{
        void delegateSetData(@NonNull RecyclerView recyclerView, RecyclerViewVO2 data);
        void decorRecyclerView(@NonNull RecyclerView recyclerView);
    }

    @BindView(R.id.vh_rv) RecyclerView recyclerView;

    private final ItemInteract listener;

    public RecyclerViewVH2(View itemView, ItemInteract listener) {
        super(itemView);

        this.listener = listener;

        // recyclerView must already be bound when super(itemView) returns, because it is used
        // here.
        if(this.listener!=null){
            this.listener.decorRecyclerView(recyclerView);
        }
    }

    private RecyclerViewVO2 data;

    @Override
    public void setData(RecyclerViewVO2 data) {
        this.data = data;
        // The holder only stores the item; all content binding is delegated to the listener.
        if(this.listener!=null){
            this.listener.delegateSetData(recyclerView,data);
        }
    }


    // Every holder built by one Creator shares its listener.
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder2<RecyclerViewVO2> createViewHolder(ViewGroup parent) {
            // Inflated with the parent and attachToRoot false, so the parent's layout params apply
            // without the view being added.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_recycler_view,parent,false);
            return new RecyclerViewVH2(view,this.listener);
        }
    }
}
