/*
 * Package-private view contract for the more-conditions filter screen, with callbacks for the
 * match count and for the selected-conditions bar.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import com.zenderen.android.mvp.ICommonView;

/**
 * 条件选车-更多条件
 */
interface Contact {

    interface View extends ICommonView {

        /**
         * @param cnt 符合条件的车型数
         */
        void displayFilterCnt(String cnt);

        /**
         * 是否显示已选条件与重置按钮
         */
        void displayAsFilters(boolean isDisplay);
    }
}
