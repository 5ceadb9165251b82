/*
 * Callbacks for a floating action menu: before and after it shows, before and after it hides, and
 * when a background click or back key closes it.
 */
package com.ralrarix.motorfans.ui.widget.fab;

/**
 * 悬浮按钮展开的菜单的显示、隐藏，以及点背景、按返回键关闭
 */
public interface OnActionListener {

    void onActionWillShow();

    void onActionDidShow();

    void onActionWillHide();

    void onActionDidHide();

    /**
     * 点了菜单外的背景，随后菜单收起
     */
    void onBackgroundClick();

    /**
     * 菜单展开时按了返回键，随后菜单收起
     */
    void onKeyBackPressed();

    /**
     * 全部空实现，按需覆写
     */
    class SimpleListener implements OnActionListener {
        /**
         * Every method is empty, so a subclass overrides only what it needs.
         */
        @Override
        public void onActionWillShow() {
        }

        @Override
        public void onActionDidShow() {
        }

        @Override
        public void onActionWillHide() {
        }

        @Override
        public void onActionDidHide() {
        }

        @Override
        public void onBackgroundClick() {
        }

        @Override
        public void onKeyBackPressed() {
        }
    }
}
