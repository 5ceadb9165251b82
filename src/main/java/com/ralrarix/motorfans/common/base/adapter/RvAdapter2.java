/*
 * Generic RecyclerView adapter over a Pandora DataSet that passes holder creation, view type
 * lookup, count and binding to the data set and forwards attach and detach events to
 * AbsViewHolder2 holders. Both constructors register the adapter as an observer, so every data set
 * change triggers a full notifyDataSetChanged. dataSetName only labels log output and error
 * messages.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.Logger;
import osp.leobert.android.pandora.PandoraException;
import osp.leobert.android.pandora.rv.DataObserver;
import osp.leobert.android.pandora.rv.DataSet;

public class RvAdapter2<D extends DataSet> extends RecyclerView.Adapter<AbsViewHolder2>
        implements DataObserver {

    private final D dataSet;
    /**
     * Label kept when the one-argument constructor is used.
     */
    private String dataSetName = "not set";

    public RvAdapter2(D dataSet) {
        this.dataSet = dataSet;
        this.dataSet.addDataObserver(this);
    }

    public RvAdapter2(D dataSet, String dataSetName) {
        this.dataSet = dataSet;
        this.dataSetName = dataSetName;
        this.dataSet.addDataObserver(this);
    }

    protected D dataSet() {
        return dataSet;
    }

    @Override
    public AbsViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The cast expects the data set's creators to build AbsViewHolder2; a creation failure
            // is logged and rethrown as IllegalStateException naming the view type and data set,
            // so no null holder is returned.
            return (AbsViewHolder2) dataSet.createViewHolderV2(parent, viewType);
        } catch (PandoraException e) {
            e.printStackTrace();
            Logger.e(Logger.TAG, dataSetName, e);
            throw new IllegalStateException("cannot create view holder for type " + viewType
                    + " in " + dataSetName, e);
        }
    }

    @Override
    public void onBindViewHolder(AbsViewHolder2 holder, int position) {
        Log.i("Pandora", "onBindViewHolder: " + position);
        try {
            // Binding errors are printed and swallowed, leaving that holder showing whatever it
            // was last bound to.
            DataSet.helpSetToViewHolder(dataSet.getItem(position), holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return dataSet.getItemViewTypeV2(position);
        } catch (PandoraException e) {
            e.printStackTrace();
            Logger.e(Logger.TAG, dataSetName, e);
            // On failure -1 is reported as the view type, and that value is what
            // onCreateViewHolder later receives.
            return -1;
        }
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder2 holder) {
        super.onViewAttachedToWindow(holder);
        // Lets each holder react to its own attach and detach.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder2 holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onDataSetChanged() {
        // No item ranges are known here, so the whole list is rebound.
        super.notifyDataSetChanged();
    }
}
