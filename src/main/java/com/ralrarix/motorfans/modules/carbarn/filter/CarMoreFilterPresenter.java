/*
 * Asks the server how many motors match the chosen conditions and shows the answer through the
 * view. Each call builds its own parameter map, cancels any count request still running, and
 * registers the new subscription with the base presenter. Because of this, only the latest request
 * can reach the view.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import android.text.TextUtils;

import com.zenderen.android.http.ApiParam;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.pick.MotorFilterApi;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.MotorFilterDto;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计符合所选条件的车型数
 */
public class CarMoreFilterPresenter extends BasePresenter<Contact.View> {

    /**
     * Holds only the latest count request, so the next call can cancel it.
     */
    private Disposable countDisposable;

    public CarMoreFilterPresenter(Contact.View view) {
        super(view);
    }

    /**
     * The conditions' params are copied, so the caller's map is left as it is. A running request
     * is dropped first, so an older count cannot overwrite a newer one.
     *
     * @param orderBy 排序规则，为空时不传
     */
    public void fetchFilterCnt(Map<String, ApiParam.MultiValue> params, String orderBy) {
        Map<String, ApiParam.MultiValue> requestParams = new HashMap<>();
        if (params != null) requestParams.putAll(params);
        if (!TextUtils.isEmpty(orderBy)) {
            // orderBy is sent as a one-value MultiValue that uses ',' as its separator.
            ApiParam.MultiValue multiValue = new ApiParam.MultiValue(",");
            multiValue.addValue(orderBy);
            requestParams.put("orderBy", multiValue);
        }
        // Runs on the copy after orderBy is added, so whatever it changes never reaches the
        // caller's map.
        MotorFilterDto.addZeroMinPriceIfOnlyMax(requestParams);

        if (countDisposable != null && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
        // The request is run through RxSchedulers.applyFlowableIo and its outcome is handled by
        // CommonRetrofitSubscriber.
        countDisposable = MotorFilterApi.Factory.getInstance().countMotorByConditions(requestParams)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String count) {
                        // The base handling runs first, then the count is shown.
                        super.onSuccess(count);
                        showCount(count);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base failure handling runs first; the view then shows 0 instead of
                        // keeping an old count.
                        super.onFailure(e);
                        showCount(null);
                    }

                    // An empty result or a failure shows as 0 matching models.
                    private void showCount(String count) {
                        // The view is checked because it may be null here; in that case the count
                        // is dropped.
                        if (view != null) {
                            view.displayFilterCnt(TextUtils.isEmpty(count) ? "0" : count);
                        }
                    }
                });
        // Registered with the base presenter as well; the field alone only cancels the request on
        // the next call.
        addDisposable(countDisposable);
    }
}
