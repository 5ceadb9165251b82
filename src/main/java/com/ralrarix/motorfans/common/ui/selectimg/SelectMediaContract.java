package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;

/**
 * Contract between the media picker and its presenter.
 */
public interface SelectMediaContract {
    interface View extends ICommonView {
        /**
         * 完成按钮是否可点
         */
        void setCompleteEnable(boolean enable);

        /**
         * 标题显示当前文件夹名
         */
        void setToolbarTitle(String title);

        /**
         * 还可选几张的提示
         */
        void setCountTipText(String text);

        Activity getAttachedActivity();
    }
}
