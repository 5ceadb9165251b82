package com.ralrarix.motorfans.search.car;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.search.entity.TipEntity;

import java.util.List;

/**
 * MVP contract of the vehicle search: pages of motors for a word, and the word tip shown instead
 * of results.
 */
public interface Contact {

    interface View extends ICommonView {

        void showNetTasks(List<MotorInfoVoImpl> result);

        void showNetErrorView();

        /**
         * show false: the tip request failed; a null tip: no tip, search the word itself.
         */
        void showTipView(boolean show, String searchKey, TipEntity tip);
    }

    interface Presenter extends IBasePresenter<View> {

        void fetchNetTask(String searchKey, int page);
    }
}
