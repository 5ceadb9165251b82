package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import java.util.List;

/**
 * 访客记录
 */
interface Contact {

    interface View extends ICommonView {
        /**
         * The first page: replaces the list.
         */
        void setGuestData(List<GuestBeanComplex> guests);

        void appendGuestData(List<GuestBeanComplex> guests);

        void freshComplete();

        void onLoadMoreError(OnRetryClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * @param street the dateline of the last visitor shown (null for the first page)
         */
        void fetchGuestHistory(int page, int userId, String street, boolean retry, OnRetryClickListener listener);
    }

    interface ItemInteract {
        void navigate2Profile(GuestBeanComplex guestBean);
    }
}
