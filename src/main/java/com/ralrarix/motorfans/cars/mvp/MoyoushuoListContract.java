/*
 * Declares the 摩友说 list contract: an empty presenter interface, plus view callbacks for showing a
 * loaded list, reporting a failure and telling the parent its refresh ended.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;

public interface MoyoushuoListContract {
    interface Presenter {

    }

    interface View extends ICommonView {
        /**
         * 摩友说列表，通知父控件刷新完成
         */
        void notifyParentRefreshComplete();

        /**
         * 摩友说列表
         * @param list
         */
        void showMoyoushuoList(List<MotionEntity> list);

        /**
         * 显示摩友说列表失败
         */
        void showMoyoushuoListFailed();
    }
}
