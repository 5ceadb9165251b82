package com.ralrarix.motorfans.modules.mine.security;

import android.view.View.OnClickListener;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;

/**
 * 账号与安全：binding and unbinding WeChat.
 */
interface Contact {

    interface View extends ICommonView {
        /**
         * The bound WeChat of IUserInfoHolder.userInfo changed.
         */
        void onWeChatStatusChanged();

        /**
         * A message with one button that only closes it.
         */
        void showAlertDialog(CharSequence title, CharSequence content);

        /**
         * A question with a confirm button (listener) and a cancel button.
         */
        void showDialog(CharSequence title, CharSequence content, CharSequence buttonText, OnClickListener onClickListener);
    }

    interface Presenter extends IBasePresenter<View> {
        void bindWeChat();

        void unbindWeChat();
    }
}
