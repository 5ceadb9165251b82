/*
 * Abstract base for the presenters behind each tab of the compare pool. Subclasses supply the tab
 * name, the data-set binding and the reload logic, while item clicks go to the view.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.mvp;

import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;

public abstract class BaseCompareSelectSubPresenter
        extends BasePresenter<CompareSelectSubContract.View>{


    public BaseCompareSelectSubPresenter(CompareSelectSubContract.View view) {
        super(view);
        // This runs during construction, before the subclass's own fields are initialized, so
        // overrides should rely only on the view.
        registerDataSet();
    }

    public void loadMore(){

    }

    public abstract void resetData();

    public abstract void registerDataSet();


    public void onItemClick(MotorInfoVo motorInfo) {
        view.onItemClick(motorInfo.getBrandAndMotorName(), String.valueOf(motorInfo.getGoodId()));
    }


    public abstract String getTabName();

}
