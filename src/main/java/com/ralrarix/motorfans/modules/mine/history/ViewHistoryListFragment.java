/*
 * Shows the viewed history that ViewedHistoryPresenter supplies. Each update replaces the whole
 * list. An empty result instead returns to normal mode, clears the rows and shows the empty view.
 * This page enables the host's manage button when it becomes visible.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public final class ViewHistoryListFragment extends HistoryListFragment<ViewedCacheEntityV150, ViewHistoryWrapper> {
    @Override
    public void initPresenter() {
        // Unlike the praise page, nothing is fetched here; only the presenter is created.
        presenter = new ViewedHistoryPresenter(this);
    }

    @Override
    public void updateHistory(List<ViewedCacheEntityV150> list) {
        if (null != list && list.size() > 0) {
            final List<ViewHistoryWrapper> temp = ViewHistoryWrapper.wrapper(parent.onSelectModeBooleanProvider(), list);
            // setData replaces the list as a whole rather than appending to it.
            dataSet.setData(temp);
            dismissStateView();
        } else {
            // Returns to normal mode before clearing, so the host is not left in select mode with
            // nothing to select.
            back2NormalState();
            dataSet.clear();
            showEmptyView();
        }

        // Item decorations are recomputed 300 ms later. The null check and catch cover a view that
        // has been destroyed by then.
        MainThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != recyclerView) {
                        recyclerView.invalidateItemDecorations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }




    @Override
    protected AbsHistoryDataSet<ViewHistoryWrapper> createDataSet(PandoraWrapperRvDataSet<DataSet.Data> dataDataSet) {
        return new AbsHistoryDataSet.ViewHistoryDataSet(dataDataSet);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This page shows the manage button, so select mode is available here.
        parent.setManagerEnable(true);
    }
}
