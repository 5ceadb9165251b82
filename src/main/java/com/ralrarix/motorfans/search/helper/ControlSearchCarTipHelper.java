/*
 * Sends two independent requests through `Api`: a tip lookup for a word, and a report of a word
 * that found nothing. Results from both go to the single listener. Register the listener before
 * calling either method, or the results are dropped. Neither subscription is stored, so nothing
 * here cancels them.
 */
package com.ralrarix.motorfans.search.helper;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.search.car.Api;
import com.ralrarix.motorfans.search.entity.TipEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The vehicle search's word tips: asks whether a word has a tip ("您要找的是不是…") before searching,
 * and reports a word that found no motor.
 */
public class ControlSearchCarTipHelper {

    /**
     * Only one listener is held; a second call to add replaces the first.
     */
    private OnRelateTipResultListener listener;

    public void addOnRelateTipResultListener(OnRelateTipResultListener listener) {
        this.listener = listener;
    }

    /**
     * relateTipResult gets null when the word has no tip.
     */
    public void fetchRelateTip(String searchKey) {
        // A null word is sent as an empty string.
        Api.Factory.newInstance()
                .fetchTip(searchKey == null ? "" : searchKey)
                .compose(RxSchedulers.<TipEntity>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<TipEntity>() {
                    @Override
                    public void onSuccess(TipEntity entity) {
                        super.onSuccess(entity);
                        // A tip without words is no tip.
                        TipEntity tip = entity == null || TextUtils.isEmpty(entity.getKeywords()) ? null : entity;
                        if (listener != null) listener.relateTipResult(tip);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // A failure is reported separately from "no tip", so the view can tell the
                        // two apart.
                        if (listener != null) listener.relateTipResultError();
                    }
                });
    }

    /**
     * Tells the server the word found no motor, so it can be added.
     */
    public void updateRelateTip(String searchKey) {
        // An empty or null word sends nothing and the listener is not called.
        if (TextUtils.isEmpty(searchKey)) return;
        Map<String, String> params = new HashMap<>();
        params.put("keywords", searchKey);
        // The same rule as the vehicle search: `autherid` is added only for a positive uid.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        Api.Factory.newInstance()
                .updateTip(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // Only success reaches the listener; failures get just the base
                        // subscriber's handling.
                        if (listener != null) listener.updateTipResult();
                    }
                });
    }

    public interface OnRelateTipResultListener {

        void relateTipResult(TipEntity entity);

        void relateTipResultError();

        void updateTipResult();
    }
}
