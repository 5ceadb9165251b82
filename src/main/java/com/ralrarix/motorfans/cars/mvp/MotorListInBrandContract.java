/*
 * Contract for a brand's model list: the presenter fetches one sorted page by brand id, and the
 * view receives the models or a failure signal.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import java.util.List;

public interface MotorListInBrandContract {
    interface View extends ICommonView{
        void onGetMotorListInBrand(List<MotorInfoVoImpl> list);
        void onGetListFailure();
    }

    interface Presenter{
        void getMotorListByBrandId(String sort,int brandId,int pageNum);
    }
}
