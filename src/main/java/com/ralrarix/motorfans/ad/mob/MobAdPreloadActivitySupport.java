package com.ralrarix.motorfans.ad.mob;

import java.util.Set;

/**
 * 支持爱多美广告预加载的页面
 */
public interface MobAdPreloadActivitySupport {

    /**
     * @return 页面需要预加载的广告类型(ADMobGenInformation 的广告类型)，null 表示不预加载
     */
    Set<Integer> supportedAdType();
}
