/*
 * RecyclerView adapter over a DataSetLM that also runs the load-more footer. Creation, view types,
 * count and binding all go to the data set, and the adapter subscribes to it so each change
 * refreshes the cached count and notifies the RecyclerView. Load-more callbacks move loadState
 * between idle, loading, end and error and push the matching footer state and text into the data
 * set, which notifies again. Attaching a holder updates atEnd for hasReachEnd, and canLoading
 * allows a new load only from the idle state.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.util.Log;
import android.view.ViewGroup;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.loadmore.ILoadMoreAdapter;

public class LoadMoreRvAdapter extends RvAdapter
        implements
        DataSet.DataObserver,
        ILoadMoreAdapter {

    /**
     * Cached copy of dataSet.getCount(), set in the constructor and refreshed in onDataSetChanged. It counts the footer
     * row when the footer is shown.
     */
    private int dataCount = 0;
    /**
     * True when the most recently attached holder sits on or past the last counted row.
     */
    private boolean atEnd = false;
    // 3: idle, 1: loading, 2: reached end, 4: error
    @State
    private int loadState = 3;

    private final DataSetLM dataSet;

    public LoadMoreRvAdapter(DataSetLM dataSet) {
        super(dataSet);
        this.dataSet = dataSet;
        this.dataCount = dataSet.getCount();
        // DataSet keeps observers only through weak references, so this subscription lasts only
        // while the adapter is otherwise reachable.
        this.dataSet.addDataObserver(this);
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSet.createViewHolderV2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        DataSet.Data data = dataSet.getItem(position);
        data.setToViewHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(AbsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Example: with dataCount 10 (nine items plus the footer), attaching position 9 gives 9 +
        // 1 >= 10 and sets atEnd, while position 8 clears it.
        if ((holder.getAdapterPosition() + 1) >= dataCount) {
            atEnd = true;
        } else {
            atEnd = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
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
    public void onLoading(LoadMoreContainer container) {
        loadState = 1;
        // setFooterData notifies the data set's observers, which reaches onDataSetChanged below
        // and rebinds the footer row.
        dataSet.setFooterData(loadState, "努力加载中...");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean hasMore) {
        // isEmpty is not used; only hasMore chooses between the end state and returning to state
        // 3, which re-enables canLoading.
        if (!hasMore) {
            loadState = 2;
            dataSet.setFooterData(2, "没有更多了");
        } else {
            loadState = 3;
            dataSet.setFooterData(3, "");
        }
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        loadState = 4;
        dataSet.setFooterData(loadState, errorMessage);
    }

    @Override
    public boolean hasReachEnd() {
        Log.d("lmsg", "be asked reachEnd:" + atEnd);
        return atEnd;
    }

    @Override
    public boolean canLoading() {
        // After loading, end or error, no new load starts until onLoadFinish reports more data.
        return loadState == 3;
    }

    @Override
    public void onDataSetChanged() {
        // The count is refreshed before notifying so attach checks during the following layout
        // compare against the new size.
        dataCount = dataSet.getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {

    }
}
