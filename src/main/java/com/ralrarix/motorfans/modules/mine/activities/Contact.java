/*
 * Pairs the view and presenter of the joined-activities page. The presenter fetches a page, and
 * the view either replaces its list with the first page or appends a later one. A failed load-more
 * gives the view a retry listener.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import java.util.List;

/**
 * 我的活动
 */
interface Contact {

    interface View extends ICommonView {
        /**
         * The first page: replaces the list.
         */
        void setActData(List<JoinedAct> data);

        /**
         * Adds a later page after the current list.
         */
        void appendActData(List<JoinedAct> data);

        void onLoadMoreError(OnRetryClickListener retryListener);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * The retry listener is passed along so a failed load can be retried with the same
         * request.
         */
        void fetchJoinedActs(int page, boolean forceRefresh, OnRetryClickListener retryListener);
    }

    interface ItemInteract {
        void navigate2ActDetail(JoinedAct act);
    }
}
