/*
 * Serves a dealer's photos to the shared photo page. getPhotoCategory fetches the photo categories
 * for targetId on the IO scheduler into the base presenter's subscriber and registers the
 * subscription with addDisposable. Bury points are an empty config, the title view is left as it
 * is, and big-image tracking uses a dealer point built from targetId.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.widget.CheckedTextView;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.po.MotorBarnBuryPoint;
import com.ralrarix.motorfans.cars.vo.ImageList;

import java.util.ArrayList;

/**
 * 经销商图片presenter，targetId 为经销商(店铺)的Id
 */
public class AgencyPhotoPresenter extends BasePhotosPresenter {

    public AgencyPhotoPresenter(MotorPhotosContract.View view, int targetId) {
        super(view, targetId);
    }

    /**
     * 经销商图片页没有埋点，各项为空时不上报
     */
    @Override
    public void initBuryPoint() {
        this.buryPoints = new BuryPointConfig();
    }

    /**
     * 标题为经销商名称，不提供款型筛选
     */
    @Override
    public void initTitleView(CheckedTextView checkedTextView) {
    }

    @Override
    public MotorBarnBuryPoint getBigImageBuryPoint() {
        return MotorBarnBuryPoint.createAgencyPoint(this.targetId);
    }

    /**
     * 获取经销商图片分类
     */
    @Override
    public void getPhotoCategory() {
        addDisposable(CarportApiManager.getApi().getSingleAgencyPhotos(this.targetId)
                .compose(RxSchedulers.<ArrayList<ImageList>>applyFlowableIo())
                .subscribeWith(newSubscriber()));
    }
}
