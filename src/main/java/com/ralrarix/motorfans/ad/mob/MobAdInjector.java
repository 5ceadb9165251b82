package com.ralrarix.motorfans.ad.mob;

import android.app.Activity;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Inserts 爱多美(ADMobGen) ad items into list data by ad point, like MtgAdInjector. An item goes in
 * only when the page's loader for the ad type already holds an ad; asking for the loader starts
 * its loading, so a later page can get one.
 */
public abstract class MobAdInjector<T> {

    private static final Map<String/*adPoint*/, List<AdPointEntity>> entriesByAdPoint = new HashMap<>();

    private static final MobAdInjector<DataSet.Data> v2Injector = new V2Injector();

    private static final MobAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> v1Injector =
            new V1Injector();

    /**
     * Replaces the configuration of every ad point with the one fetched.
     */
    public static void init(ExternalAdvers externalAdvers) {
        if (externalAdvers == null) return;
        L.d("lmsg", "init mob:" + new Gson().toJson(externalAdvers));
        synchronized (entriesByAdPoint) {
            entriesByAdPoint.clear();
            ExternalAdvers.put2Map(externalAdvers, entriesByAdPoint);
        }
    }

    @NonNull
    private static List<AdPointEntity> getEntities(@AdPoint String adPoint) {
        synchronized (entriesByAdPoint) {
            List<AdPointEntity> entities = entriesByAdPoint.get(adPoint);
            if (null == entities) {
                return new ArrayList<>();
            }
            return new ArrayList<>(entities);
        }
    }

    /**
     * Mutates results in place, entries in configured order, like MtgAdInjector.inject.
     */
    protected void inject(@NonNull Activity activity, @AdPoint String adPoint, @IntRange(from = 1) int page,
                          int adCount, @NonNull List<T> results) {
        List<AdPointEntity> entities = getEntities(adPoint);
        if (Check.isListNullOrEmpty(entities)) return;
        for (AdPointEntity entity : entities) {
            if (null == entity || !shouldInject(page, entity)) continue;
            MobAdHandlerManager.LazyLoader loader = MobAdHandlerManager.getInstance()
                    .getLoader(adPoint, activity, entity.getModAdType());

            if (!loader.hasPlaceHolder()) {  // 未加载完，暂不处理
                L.d("lmsg", "MobAd: not ready for " + adPoint + "   style:" + entity.getAdvertStyle());
                continue;
            }
            // The configured position is 1-based and clamped to the end of the list, as for Mtg.
            if (Check.isListNullOrEmpty(results)) {
                if (!AdPointEntity.injectForEmptyList(adPoint)) continue;
            }
            int position = Math.max(0, entity.getPosition() - 1);
            int end = results.size();
            position = position > end ? end : position;

            results.add(position, newItem(new MobAdVOImpl(adPoint, entity.getAdvertStyle())));
        }
    }

    protected abstract T newItem(MobAdVOImpl vo);

    /**
     * A page display of "0" limits the entry to page 1 or lower, as for Mtg.
     */
    boolean shouldInject(int page, AdPointEntity entity) {
        if (!entity.isAndroidMob()) return false;
        return !"0".equals(entity.getPageDisplay()) || page <= 1;
    }

    @CheckResult
    public static List<DataSet.Data> injectV2(@NonNull Activity activity, @AdPoint String adPoint,
                                              @IntRange(from = 1) int page, int adCount,
                                              List<DataSet.Data> dataList) {
        // A null list is replaced by a new list, so callers must use the return value.
        if (dataList == null) dataList = new ArrayList<>();
        v2Injector.inject(activity, adPoint, page, adCount, dataList);
        return dataList;
    }

    @CheckResult
    public static List<DataSet.Data> injectV2(@NonNull Activity activity, @AdPoint String adPoint,
                                              @IntRange(from = 1) int page, List<DataSet.Data> dataList) {
        return injectV2(activity, adPoint, page, 20, dataList);
    }

    @CheckResult
    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(
            @NonNull Activity activity,
            @AdPoint String adPoint,
            @IntRange(from = 1) int page,
            List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> dataList) {
        if (dataList == null) dataList = new ArrayList<>();
        v1Injector.inject(activity, adPoint, page, 20, dataList);
        return dataList;
    }

    private static class V2Injector extends MobAdInjector<DataSet.Data> {
        @Override
        protected DataSet.Data newItem(MobAdVOImpl vo) {
            return vo;
        }
    }

    private static class V1Injector extends MobAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> {
        @Override
        protected com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data newItem(MobAdVOImpl vo) {
            return vo;
        }
    }
}
