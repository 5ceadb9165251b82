/*
 * Adapts the older DataSet to RecyclerView by handing item count, view type, holder creation and
 * binding to it. Binding is double dispatch: the adapter asks each item to push itself into the
 * holder through setToViewHolder. Attach and detach events are forwarded to the holder, so rows
 * can react to them.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 旧版 DataSet 的 RecyclerView 适配器：视图类型与 ViewHolder 由 DataSet 注册的关系决定，
 * DataSet 每次变化都整表刷新。
 */
public class RvAdapter<D extends DataSet> extends RecyclerView.Adapter<AbsViewHolder>
        implements DataSet.DataObserver {

    private final D dataSet;

    public RvAdapter(D dataSet) {
        this.dataSet = dataSet;
        // The data set keeps observers weakly; the adapter lives as long as the RecyclerView holds it.
        this.dataSet.addDataObserver(this);
    }

    protected D dataSet() {
        return dataSet;
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The DataSet maps each view type to a holder; the type comes from getItemViewTypeV2 for
        // the same position.
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        DataSet.Data data = dataSet.getItem(position);
        // A null item leaves the recycled holder showing whatever it last bound.
        if (data != null) {
            data.setToViewHolder(holder);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.getItemViewTypeV2(position);
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwards the event to the holder's hook after RecyclerView's own handling.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onDataSetChanged() {
        // Any DataSet change rebinds every visible row; no item-level notifications are sent.
        notifyDataSetChanged();
    }
}
