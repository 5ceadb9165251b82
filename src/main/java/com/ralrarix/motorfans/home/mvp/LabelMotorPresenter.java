/*
 * Fills the vehicle tab of a label page. bindRelations ties MotorInfoVoImpl items to
 * MotorInfoBarVH rows, whose navigate2Detail opens MotorDetailActivity2. requestRefresh and
 * requestLoadMore call the same getLabelMotor endpoint, with getRefreshParams or getLoadParams.
 * Both run through RxSchedulers.applyFlowableIo and return the Disposable of their subscription.
 * Results are widened to DataSet.Data lists and handed to onRefreshData or onLoadMoreData.
 */
package com.ralrarix.motorfans.home.mvp;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.cars.MotorDetailActivity2;
import com.ralrarix.motorfans.home.api.LabelApiManager;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Vehicle tab of a label: the motors tagged with it; a tap opens the motor.
 */
public class LabelMotorPresenter extends LabelFragmentPresenter {

    public LabelMotorPresenter(ILabelFragmentView view, LabelEntity entity) {
        super(view, entity);
    }

    @Override
    void bindRelations() {
        dataSet.registerDVRelation(MotorInfoVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo v) {
                // A tap does nothing while view is null.
                if (view == null) return;
                // The detail screen is keyed by the goodId of the vehicle, converted to a String.
                MotorDetailActivity2.Starter.start(view.getAttachedContext(), String.valueOf(v.getGoodId()));
            }
        }));
    }

    @Override
    Disposable requestRefresh() {
        return LabelApiManager.getApi().getLabelMotor(getRefreshParams())
                .compose(RxSchedulers.<List<MotorInfoVoImpl>>applyFlowableIo())
                .subscribeWith(new RefreshSubscriber<List<MotorInfoVoImpl>>() {
                    @Override
                    public void onSuccess(List<MotorInfoVoImpl> motors) {
                        super.onSuccess(motors);
                        // A null reply is passed on as null. The new ArrayList turns the
                        // MotorInfoVoImpl list into the DataSet.Data list that onRefreshData
                        // takes, which Java generics do not allow as a direct cast.
                        onRefreshData(motors == null ? null : new ArrayList<DataSet.Data>(motors));
                    }
                });
    }

    @Override
    Disposable requestLoadMore() {
        // Uses the same endpoint as refresh, differing only in getLoadParams.
        return LabelApiManager.getApi().getLabelMotor(getLoadParams())
                .compose(RxSchedulers.<List<MotorInfoVoImpl>>applyFlowableIo())
                .subscribeWith(new RefreshLoadMoreSubscriber<List<MotorInfoVoImpl>>() {
                    @Override
                    public void onSuccess(List<MotorInfoVoImpl> motors) {
                        super.onSuccess(motors);
                        // The same null handling and copy as refresh, but the items go to
                        // onLoadMoreData.
                        onLoadMoreData(motors == null ? null : new ArrayList<DataSet.Data>(motors));
                    }
                });
    }
}
