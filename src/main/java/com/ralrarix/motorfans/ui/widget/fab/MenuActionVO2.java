/*
 * Data contract for a floating-menu entry: the entry supplies a name, and MenuActionData is the
 * plain implementation that binds itself into a view holder.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 悬浮菜单里的一项
 */
public interface MenuActionVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getActionName();

    /**
     * 只有名称的一项
     */
    class MenuActionData implements MenuActionVO2 {
        private final String actionName;

        /**
         * Private, so instances come only from of.
         */
        private MenuActionData(String actionName) {
            this.actionName = actionName;
        }

        public static MenuActionData of(String actionName) {
            return new MenuActionData(actionName);
        }

        @Override
        public String getActionName() {
            return actionName;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // Hands itself to the holder, which casts and displays it.
            holder.setData(this);
        }
    }
}
