/*
 * Inserts native-ad list items into feed pages according to ad point settings held in a static
 * map. init fills the map and warms a loader for every configured unit; injectV1 and injectV2 pick
 * the injector for the caller's list type and insert one item per configured entity whose loader
 * already holds a campaign. The two subclasses differ only in the list element type they accept.
 */
package com.ralrarix.motorfans.ad.mtg;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.google.gson.Gson;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import osp.leobert.android.pandora.rv.DataSet;

public abstract class MtgAdInjector<T> {

    /**
     * Ad point to its entities, written by init and read by inject and needInject.
     */
    private static final Map<String/*adPoint*/, List<AdPointEntity>> entriesByAdPoint = new HashMap<>();

    private static final MtgAdInjector<DataSet.Data> v2Injector = new V2Injector();

    private static final MtgAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> v1Injector =
            new V1Injector();

    /**
     * Unlike the list overload, this one does not clear the map first, so entries written by
     * put2Map are added to those already stored.
     */
    public static void init(ExternalAdvers externalAdvers) {
        if (externalAdvers == null) return;
        L.d("lmsg", "init mtg1:" + new Gson().toJson(externalAdvers));
        ExternalAdvers.put2Map(externalAdvers, entriesByAdPoint);
        preloadLoaders();
    }

    /**
     * Keeps only non-null entities whose isAndroidMtg is true, grouped by ad point in input order;
     * that order is later the insertion order.
     */
    public static void init(List<AdPointEntity> pointEntities) {
        if (pointEntities == null) return;
        entriesByAdPoint.clear();
        L.d("lmsg", "init mtg:" + new Gson().toJson(pointEntities));
        for (AdPointEntity entity : pointEntities) {
            if (null == entity) continue;
            if (!entity.isAndroidMtg()) continue;
            if (entriesByAdPoint.containsKey(entity.getAdPoint())) {
                entriesByAdPoint.get(entity.getAdPoint()).add(entity);
            } else {
                List<AdPointEntity> list = new ArrayList<>();
                list.add(entity);
                entriesByAdPoint.put(entity.getAdPoint(), list);
            }
        }

        preloadLoaders();
    }

    /**
     * getLoader builds any missing loader, and building one starts its first request, so ads begin
     * loading before any list asks for them.
     */
    private static void preloadLoaders() {
        Set<String> keys = entriesByAdPoint.keySet();
        for (String adPoint : keys) {
            List<AdPointEntity> entities = entriesByAdPoint.get(adPoint);
            if (null == entities) continue;
            for (AdPointEntity entity : entities) {
                if (null == entity) continue;
                MtgAdHandlerManager.getInstance().getLoader(adPoint, entity.getUnitId());
            }
        }
    }

    /**
     * Entities are handled in stored order and each inserts into the same list, so an item
     * inserted at or before an earlier ad shifts that ad down by one.
     */
    protected void inject(@AdPoint String adPoint, @IntRange(from = 1) int page, int adCount,
                          @NonNull List<T> results) {
        if (!entriesByAdPoint.containsKey(adPoint)) return;
        List<AdPointEntity> entities = getEntities(adPoint);
        if (Check.isListNullOrEmpty(entities)) return;
        for (AdPointEntity entity : entities) {
            MtgAdHandlerManager.LazyLoader loader =
                    MtgAdHandlerManager.getInstance().getLoader(adPoint, entity.getUnitId());

            if (!loader.hasPlaceHolder()) {  // 未加载完，暂不处理
                L.d("lmsg", "MtgAd: not ready for " + adPoint + "   unitId:" + entity.getUnitId());
                continue;
            }
            handler(page, results, entity, adPoint);
        }

    }

    @NonNull
    private List<AdPointEntity> getEntities(@AdPoint String adPoint) {
        if (!entriesByAdPoint.containsKey(adPoint)) return new ArrayList<>();
        List<AdPointEntity> entities = entriesByAdPoint.get(adPoint);
        if (null == entities) {
            return new ArrayList<>();
        }
        return entities;
    }

    /**
     * Returns true when at least one entity passes shouldInject: once need is true it stays true,
     * otherwise it takes the current entity's result.
     */
    protected boolean needInject(@AdPoint String adPoint, @IntRange(from = 1) int page, int adCount) {
        List<AdPointEntity> entities = getEntities(adPoint);
        if (Check.isListNullOrEmpty(entities)) return false;
        boolean need = false;
        for (AdPointEntity entity : entities) {
            if (need || shouldInject(page, entity)) {
                need = true;
            } else {
                need = false;
            }
        }
        return need;
    }

    protected abstract void handler(int page, List<T> results,
                                    AdPointEntity pointEntity, @AdPoint String adPoint);

    /**
     * A page display of "0" limits the ad to the first page; any other value, null included,
     * allows every page. Example: display "0" with page 2 gives false, with page 1 gives true.
     */
    boolean shouldInject(int page, AdPointEntity entity) {
        if (!entity.isAndroidMtg()) return false;
        return !"0".equals(entity.getPageDisplay()) || page <= 1;
    }

    @CheckResult
    public static List<DataSet.Data> injectV2(@AdPoint String adPoint, @IntRange(from = 1) int page,
                                              int adCount, List<DataSet.Data> dataList) {
        // A null list is replaced by a new one, so callers must use the returned list rather than
        // the one they passed.
        if (dataList == null) dataList = new ArrayList<>();
        v2Injector.inject(adPoint, page, adCount, dataList);
        return dataList;
    }

    /**
     * Same as the overload above with an ad count of 20.
     */
    @CheckResult
    public static List<DataSet.Data> injectV2(@AdPoint String adPoint, @IntRange(from = 1) int page,
                                              List<DataSet.Data> dataList) {
        return injectV2(adPoint, page, 20, dataList);
    }

    @CheckResult
    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(
            @AdPoint String adPoint,
            @IntRange(from = 1) int page,
            int adCount,
            List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> dataList) {
        if (dataList == null) dataList = new ArrayList<>();
        v1Injector.inject(adPoint, page, adCount, dataList);
        return dataList;
    }

    @CheckResult
    public static List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> injectV1(
            @AdPoint String adPoint,
            @IntRange(from = 1) int page,
            List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> dataList) {
        return injectV1(adPoint, page, 20, dataList);
    }

    private static class V2Injector extends MtgAdInjector<DataSet.Data> {

        @Override
        protected void handler(int page, List<DataSet.Data> results, AdPointEntity pointEntity,
                               @AdPoint String adPoint) {
            // Configured positions are 1-based. Example: position 5 gives index 4; with three
            // results it is clamped to 3 and the ad goes at the end; positions 0 and 1 both give
            // index 0.
            int position = Math.max(0, pointEntity.getPosition() - 1);

            if (!shouldInject(page, pointEntity)) return;

            // An empty list only gets an ad when the ad point allows it.
            if (Check.isListNullOrEmpty(results)) {
                if (!AdPointEntity.injectForEmptyList(adPoint)) return;
            }
            int end = results.size();
            position = position > end ? end : position;

            results.add(position, new MtgAdVOImpl(pointEntity.getUnitId(),
                    pointEntity.getAdvertStyle(), adPoint));
        }
    }

    /**
     * Same insertion rules as V2Injector, for the older DataSet.Data list type.
     */
    private static class V1Injector extends MtgAdInjector<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> {

        @Override
        protected void handler(int page,
                               List<com.ralrarix.motorfans.common.base.adapter.data.DataSet.Data> results,
                               AdPointEntity pointEntity, @AdPoint String adPoint) {
            int position = Math.max(0, pointEntity.getPosition() - 1);
            if (!shouldInject(page, pointEntity)) return;

            if (Check.isListNullOrEmpty(results)) {
                if (!AdPointEntity.injectForEmptyList(adPoint)) return;
            }
            int end = results.size();
            position = position > end ? end : position;

            results.add(position, new MtgAdVOImpl(pointEntity.getUnitId(),
                    pointEntity.getAdvertStyle(), adPoint));
        }
    }
}
