/*
 * Shows a title over a nested RecyclerView and leaves everything about that inner list to a
 * listener supplied by the caller. The listener is asked once per holder, in the constructor, to
 * set up the inner RecyclerView. It is asked again on each bind to fill the list from the bound
 * item, while the holder itself only sets the title. Both creators inflate the same layout, and
 * MarginCreator also applies a fixed set of margins to each new root view.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.LayoutParamsUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@SuppressWarnings("rawtypes")
@ViewHolder(alias = "sub-recycler-view with title",usage = {"Mine_Index *我的-主页*","全局通用"}, version = 2)
public class TitleRecyclerViewVH2 extends AbsViewHolder2<TitleRecyclerViewVO2> {

    @BindView(R.id.vh_rv_txt_title)
    TextView tvTitle;

    @BindView(R.id.vh_rv_rv)
    RecyclerView recyclerView;

    // decorRecyclerView is for one-time setup of a new holder. delegateSetData runs on every bind,
    // so it has to fully reset the inner list for the new item, because the holder may be
    // recycled.
    public interface ItemInteract{
        void delegateSetData(@NonNull RecyclerView recyclerView, TitleRecyclerViewVO2 data);
        void decorRecyclerView(View itemView, @NonNull RecyclerView recyclerView);
    }

    private final ItemInteract interact;
    private TitleRecyclerViewVO2 data;

    public TitleRecyclerViewVH2(View itemView,
                                ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Runs after super, which must already have bound recyclerView; with a null listener the
        // inner list stays as inflated and is never filled.
        if(null != this.interact){
            this.interact.decorRecyclerView(itemView,recyclerView);
        }

    }

    @Override
    public void setData(TitleRecyclerViewVO2 data) {
        this.data = data;

        tvTitle.setText(data.getTitle());

        if(null != this.interact){
            this.interact.delegateSetData(recyclerView,data);
        }
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TitleRecyclerViewVO2> createViewHolder(ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_title_recycler_view, parent, false);
            return new TitleRecyclerViewVH2(rootView,interact);
        }
    }

    // Differs from Creator only by the margin step applied after inflation and before the holder
    // is built.
    public static final class MarginCreator extends ViewHolderCreator {

        private final ItemInteract interact;

        /**
         * Four values for the four sides, in the order LayoutParamsUtils.helpApplyMargins takes
         * them. The same array reference is kept and used for every holder this creator builds.
         */
        @Size(4)
        private final int[] margins;

        public MarginCreator(ItemInteract interact, @Size(4) int[] margins) {
            this.interact = interact;
            this.margins = margins;
        }

        @Override
        public AbsViewHolder2<TitleRecyclerViewVO2> createViewHolder(ViewGroup parent) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_title_recycler_view, parent, false);
            // Applied once per new holder, not per bind, so a recycled holder keeps these margins.
            LayoutParamsUtils.helpApplyMargins(parent,rootView,margins);
            return new TitleRecyclerViewVH2(rootView,interact);
        }
    }
}
