/*
 * View contract for pages that call APIs: a loading dialog with cancelable and non-cancelable
 * variants, error toasts, and notices whose type is limited by @InteractType.
 */
package com.ralrarix.motorfans.common.presentation.view;

import android.support.annotation.StringRes;

/**
 * 需要请求接口的页面：加载框、网络错误与提示
 */
public interface IApiRequestView extends IBaseInteractView {

    void showLoadingDialog();

    void showLoadingDialog(boolean cancelable);

    void showLoadingDialog(String msg);

    void showUnCancelableLoadingDialog(String msg);

    boolean isDialogShowing();

    void cancelLoadingDialog();

    void showNetErrorMsg(@StringRes int msgId);

    void showNetErrorMsg(String msg);

    void showNoticeMsg(String msg, @InteractType int type);

    void showNoticeMsg(@StringRes int msgId, @InteractType int type);
}
