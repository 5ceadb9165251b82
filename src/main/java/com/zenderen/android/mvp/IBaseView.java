package com.zenderen.android.mvp;

import android.content.Context;

/**
 * MVP 中的 View
 */
public interface IBaseView {
    /**
     * 创建并绑定 Presenter
     */
    void initPresenter();

    /**
     * @return View 所在的 Context
     */
    Context getAttachedContext();
}
