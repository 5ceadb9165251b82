/*
 * Declares the view that each compare-pool tab presenter drives. It covers the load-more footer,
 * the empty, error, replace and append callbacks, the recycler data set that presenters register
 * row types into, and item-click forwarding.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import android.support.annotation.Nullable;

import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreSupport;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class CompareSelectSubContract {

    public interface View extends ICommonView {
        LoadMoreSupport getLoadMore();

        void onDataEmpty();

        void onDataError();

        void onDataChanged(@Nullable List<DataSet.Data> vos);

        void onDataAppend(@Nullable List<DataSet.Data> vos);

        PandoraRealRvDataSet<DataSet.Data> getDataSet();

        void onItemClick(String modelName, String goodId);
    }

    public interface Presenter {

    }
}
