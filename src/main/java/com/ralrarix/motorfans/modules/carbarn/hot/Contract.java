/*
 * Paged contract for one hot-motor category. Each presenter call loads the next page, and the view
 * appends rows, ends the loading state, marks the end of the list or shows an error.
 */
package com.ralrarix.motorfans.modules.carbarn.hot;

import com.zenderen.android.mvp.ICommonView;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 热门车型的一个分类列表
 */
interface Contract {

    interface Presenter {

        /**
         * 加载下一页
         *
         * @param motorType 车型分类，为空时为全部
         */
        void getNewMotorList(String motorType);
    }

    interface View extends ICommonView {

        void setNoMore();

        void appendData(List<DataSet.Data> list);

        void endLoadMore();

        void showListError(String msg);
    }
}
