/*
 * Pairs the label-list presenter and view: the presenter fetches one page for a request entity,
 * and the view receives either the rows or an HTTP error.
 */
package com.ralrarix.motorfans.modules.label;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import java.util.List;

public interface LabelContact {

    interface Presenter extends IBasePresenter<View> {

        void httpGetLabelList(LabelRequestEntity entity, int pageIndex);

    }

    interface View extends IBaseView {

        void showLabelList(List<DataSet.Data> list);

        void showHttpErrorView();
    }
}
