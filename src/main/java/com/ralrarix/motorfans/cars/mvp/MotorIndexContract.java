/*
 * Contract between the vehicle index screen and its presenter: the presenter fetches a recommended
 * car list and a paged moyoushuo post list, and the view shows either list or a post-list failure.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface MotorIndexContract {

    interface View extends ICommonView {

        void showRecommendCarList(List<MotorDetailRecommendCar> list);

        void showMoyoushuoList(List<DataSet.Data> list);

        void showMoyoushuoListFailed();
    }

    interface Presenter extends IBasePresenter<View> {

        void fetchRecommendList();

        void fetchMoyouShuoList();
    }
}
