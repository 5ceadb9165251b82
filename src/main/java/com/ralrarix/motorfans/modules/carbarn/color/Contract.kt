/*
 * Declares the MVP contract for the color picker: the view must accept a recycler data set on
 * which it registers its view-holder mappings.
 */
package com.ralrarix.motorfans.modules.carbarn.color

import com.zenderen.android.mvp.IBasePresenter
import com.zenderen.android.mvp.ICommonView
import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet

interface Contract {

    interface Presenter : IBasePresenter<View>

    interface View : ICommonView {
        fun mountDataSource(dataSet: PandoraRealRvDataSet<DataSet.Data<*, *>>)
    }

}
