/*
 * Pairs the rename screen with its presenter: the presenter takes the uid and the new name, and
 * the view only needs finish to close.
 */
package com.ralrarix.motorfans.modules.account.modify;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

/**
 * 修改用户名
 */
public interface ModifyUsernameContract {

    interface View extends ICommonView {
        /**
         * Closes the screen (the activity's own finish()).
         */
        void finish();
    }

    interface Presenter extends IBasePresenter<View> {
        void modifyUsername(int uid, String username);
    }
}
