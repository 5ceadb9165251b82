/*
 * Pairs a view that is told of a successful submission with a presenter that sends a correction
 * text for a model id.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.ralrarix.motorfans.common.presentation.BasePresenter;
import com.ralrarix.motorfans.common.presentation.view.IBaseInteractView;

/**
 * 车型配置纠错：提交用户填写的纠错内容
 */
public interface MotorConfigCorrectContract {

    interface View extends IBaseInteractView {
        void onSubmitSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * @param id      车型id
         * @param content 纠错内容
         */
        void submit(String id, String content);
    }
}
