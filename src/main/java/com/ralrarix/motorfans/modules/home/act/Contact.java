/*
 * Defines the act screen's MVP contract: the view receives a list of data rows or a network-error
 * signal, and the presenter fetches a given page.
 */
package com.ralrarix.motorfans.modules.home.act;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;

import java.util.List;

public interface Contact {

    interface View extends ICommonView{
        void showActData(List<DataSet.Data> list);
        void showNetError();
    }

    interface Presenter extends IBasePresenter<View>{
        void fetchNetData(int page);
    }



}
