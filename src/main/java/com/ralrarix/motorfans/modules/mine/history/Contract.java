/*
 * Declares the roles of the history screens. The view receives full or paged history and load
 * errors. The presenter fetches pages and tracks and deletes selections. The host parent owns
 * select mode and the manage and delete controls.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.NonNull;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

interface Contract {

    interface View<T> extends ICommonView {
        void setDeleteActive(boolean active);

        void appendHistory(int page, List<T> total, List<T> pageResult);

        void updateHistory(List<T> t);

        void onLoadMoreError(OnRetryClickListener retryListener);
    }


    interface Presenter<T> extends IBasePresenter<Contract.View> {

        void fetchHistory(int uid, int currentPage, OnRetryClickListener retryListener);

        void addSelected(T data);

        void removeSelected(T data);

        /**
         * 清空临时选择数据
         */
        void clearTmpSelected();

        void deleteCurrentSelected();

        void deleteAll();

    }

    interface HostParent {
        @NonNull
        BooleanProvider onSelectModeBooleanProvider();

        void setManagerEnable(boolean value);

        void setDeleteActive(boolean active);

        void attachPresenter(Contract.Presenter presenter);

        void attachDataSet(AbsHistoryDataSet dataSet);

        void back2NormalState();

    }

    final class ItemInfo {
        /**
         * Unlike title and uid, type is not final.
         */
        @Contract.Type
        public int type;
        public final String title;
        public final int uid;

        public ItemInfo(@Contract.Type int type, String title, int uid) {
            this.type = type;
            this.title = title;
            this.uid = uid;
        }
    }

    /**
     * Plain int constants that are also used as an annotation on fields and parameters.
     * AbsHistoryDataSet.getInstance maps 3, 2 and 1 to the view, praise and comment data sets.
     */
    @interface Type {
        int view = 3;
        int praise = 2;
        int comment = 1;
    }
}
