/*
 * Connects the view and presenter of the motor filter screen. The presenter fetches motors for a
 * MotorFilterDto, and the view receives each page together with its page number. The view also
 * receives a count as a string, and gets a retry listener when loading more fails.
 */
package com.ralrarix.motorfans.modules.carbarn.pick;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorCandidateVOImpl;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

interface Contract {
    interface View extends ICommonView {
        void displayMotors(int currentPage, List<MotorCandidateVOImpl> motors);

        void showCount(String count);

        void onLoadMoreError(LoadMoreLayout.OnRetryClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {
        void fetchMotorList(MotorFilterDto dto, OnRetryClickListener listener);

        void showMoreGuide(android.view.View target);
    }
}
