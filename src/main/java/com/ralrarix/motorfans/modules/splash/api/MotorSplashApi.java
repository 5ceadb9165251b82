package com.ralrarix.motorfans.modules.splash.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.modules.splash.entity.AdConfigEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * 启动相关接口
 */
public interface MotorSplashApi {

    /**
     * 获取广告配置（开屏广告和第三方广告点位）
     */
    @GET("forum/public/motorotherController.do?action=20083")
    Flowable<Result<AdConfigEntity>> getAdConfig();
}
