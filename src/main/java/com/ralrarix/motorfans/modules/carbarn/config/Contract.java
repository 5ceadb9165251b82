/*
 * Pairs the view and presenter of the motor configuration screen. The presenter fetches a
 * configuration by id with a retry listener, and the view displays it. The view switches between
 * modify and normal modes, while the presenter receives changed items and can cancel, attempt to
 * cancel, or submit modifications.
 */
package com.ralrarix.motorfans.modules.carbarn.config;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigItemVO2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

interface Contract {
    interface View extends ICommonView {
        void asModifyMode();

        void asNormalMode();

        void hideNavigation();

        void displayConfig(MotorConfigEntity entities);

        void showDialog(CommonDialog dialog);
    }
    interface Presenter extends IBasePresenter<View> {
        void fetchMotorConfig(String id, OnRetryClickListener listener);
        void maybeChange(MotorConfigItemVO2 entity);
        void cancelModify();
        void try2CancelModify();
        void trySubmitModify(int probableExitType);
    }
}
