/*
 * Shows one attribute row of the comparison: the attribute name, a text filled from the row's
 * getMaxString(), and a horizontal nested list with one label cell per compared motor. The nested
 * list's data set, adapter and view-holder mapping are built once per holder and reused across
 * binds. An optional callback receives the nested RecyclerView when the holder is created and
 * again on every bind and attach.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class ResultItemVH2 extends AbsViewHolder2<ResultItemVO2> {

    @BindView(R.id.result_item_fake) TextView mTextFake;
    @BindView(R.id.result_item_name)
    TextView mTextName;
    @BindView(R.id.result_item_recycler)
    RecyclerView mRecyclerView;

    private PandoraRealRvDataSet<ResultLabelVO2> labelDataSet;
    private RvAdapter2<PandoraRealRvDataSet<ResultLabelVO2>> adapter;

    private final ItemInteract interact;

    private ResultItemVO2 data;

    public ResultItemVH2(View itemView,  @Nullable ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        labelDataSet =  new PandoraRealRvDataSet<>(Pandora.real());
        adapter = new RvAdapter2<>(labelDataSet);
        // Ties the real data set to the adapter so that changes to it reach the nested list.
        Pandora.bind2RecyclerViewAdapter(labelDataSet.getRealDataSet(),adapter);

        // Maps ResultLabelVOImpl entries to ResultLabelVH2 holders, which are created with no
        // callback.
        labelDataSet.registerDVRelation(ResultLabelVOImpl.class, new ResultLabelVH2.Creator(null));

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the inner list does not take part in the outer list's
        // nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(Divider.generalRvDivider(getContext(), LinearLayoutManager.HORIZONTAL));
        if (this.interact != null) {
            this.interact.bindRecyclerView(mRecyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (this.interact != null) {
            this.interact.setRecyclerViewScroll(mRecyclerView);
        }
    }

    @Override
    public void setData(ResultItemVO2 data) {
        this.data = data;
        mTextFake.setText(this.data.getMaxString());
        mTextName.setText(this.data.getItemName());
        // A null or empty label list clears the cells left from the previous bind. The refresh
        // that follows runs in both cases.
        if(Check.isListNullOrEmpty(this.data.getLabelList())){
            labelDataSet.clearAllData();
        }else{
            labelDataSet.setData(this.data.getLabelList());
        }
        this.labelDataSet.notifyChanged();

        // Repeated on each bind as well as on attach, since a recycled holder keeps its nested
        // list with whatever scroll offset it had before.
        if (this.interact != null) {
            this.interact.setRecyclerViewScroll(mRecyclerView);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator( @Nullable ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ResultItemVO2> createViewHolder(ViewGroup parent) {
            View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_result_item, parent, false);
            return new ResultItemVH2(v, interact);
        }
    }

    public interface ItemInteract {
        void bindRecyclerView(RecyclerView v);

        void setRecyclerViewScroll(RecyclerView v);
    }
}
