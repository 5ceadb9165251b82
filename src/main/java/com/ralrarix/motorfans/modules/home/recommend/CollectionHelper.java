/*
 * Manages request state for collection modules on the home recommend feed. getRequestParams stamps
 * an item that has no modules yet with a key from a shared counter and builds its request, and
 * isCorrectPosition later matches a returned ModuleListEntity to that item by id, type and key.
 * Last part ids are kept per module in two maps, chosen by page type.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import osp.leobert.android.pandora.rv.DataSet;

public class CollectionHelper implements ICollection {

    private static final String logTag = "CollectionHelper";

    /**
     * Starts at 1 and is read with incrementAndGet, so the first key handed out is 2 and each
     * later call gets a distinct, larger value.
     */
    AtomicInteger keyCounter = new AtomicInteger(1);

    /**
     * Last part id per module id for PAGE_DROP requests; the map below holds the entries for every
     * other page type.
     */
    HashMap<String, String> lastPartIdsOfPageOne = new HashMap<>();
    HashMap<String, String> lastPartIdsOfPageTwo = new HashMap<>();

    @Override
    public void addAtomicIntegerKey(IndexCollectionVoImpl vo) {
        vo.setCustomAtomicIntegerKey(keyCounter.incrementAndGet());
    }

    @Override
    public ModuleRequestEntity getRequestParams(DataSet.Data data) {
        if (data instanceof IndexCollectionVoImpl) {
            IndexCollectionVoImpl indexCollectionVo  = (IndexCollectionVoImpl) data;
            // Only items whose module list is still null or empty and whose type is one of the
            // collection types get a request; already-filled items and other types fall through to
            // null.
            if ((Check.isListNullOrEmpty(indexCollectionVo.getModuleList()) && isCollectionType(indexCollectionVo.getType()))) {
                // Stamping before building the entity gives the request the same key the item now
                // carries, which isCorrectPosition later compares.
                addAtomicIntegerKey(indexCollectionVo);
                return new ModuleRequestEntity(indexCollectionVo.getId(),
                        indexCollectionVo.getImgCnt(),
                        indexCollectionVo.getType(),
                        "",
                        indexCollectionVo.getCustomAtomicIntegerKey());
            }
        }
        return null;
    }

    @Override
    public void updateLastPartIdByModuleId(@ModuleRequestEntity.TypePage int pageType, String moduleId, String lastPartId) {
        L.d(logTag, "updateLastPartIdByModuleId()" + " ,pageType :" + pageType + " ,moduleId:" + moduleId + " ,lastPartId:" + lastPartId);
        if (ModuleRequestEntity.TypePage.PAGE_DROP == pageType) {
            lastPartIdsOfPageOne.put(moduleId, lastPartId);
        } else {
            lastPartIdsOfPageTwo.put(moduleId, lastPartId);
        }
    }

    @Override
    public String getLastPartIdByModuleId(@ModuleRequestEntity.TypePage int pageType, String moduleId) {
        L.d(logTag, "getLastPartIdByModuleId()" + " ,pageType :" + pageType + " ,moduleId:" + moduleId);
        if (ModuleRequestEntity.TypePage.PAGE_DROP == pageType) {
            // A missing or empty entry comes back as "" rather than null, so a moduleId never
            // updated for this page type yields "".
            return TextUtils.isEmpty(lastPartIdsOfPageOne.get(moduleId)) ? "" : lastPartIdsOfPageOne.get(moduleId);
        }
        return TextUtils.isEmpty(lastPartIdsOfPageTwo.get(moduleId)) ? "" : lastPartIdsOfPageTwo.get(moduleId);
    }

    public static boolean isCollectionType(String type) {
        return TextUtils.equals(type, "micro_video_block")
                || TextUtils.equals(type, "car_detail_block")
                || TextUtils.equals(type, "short_topic_block")
                || TextUtils.equals(type, "user_block")
                || TextUtils.equals(type, "search_block");
    }

    public boolean isCorrectPosition(IndexCollectionVoImpl indexCollectionVo, ModuleListEntity listEntity) {
        // Matches only when id (compared as Integer values), type and stamped key all agree; a
        // response carrying the key from an older stamp of the same module fails the last check.
        return Integer.valueOf(indexCollectionVo.getId()).equals(Integer.valueOf(listEntity.getModuleId()))
                && TextUtils.equals(indexCollectionVo.getType(), listEntity.getType())
                && indexCollectionVo.getCustomAtomicIntegerKey() == listEntity.getAtomicIntegerKey();

    }

    @Deprecated
    public boolean isCorrectPosition(IndexItemEntity indexItemEntity, ModuleListEntity entity) {
        // Unlike the overload above, the ids are compared with equals on the raw values rather
        // than as Integers.
        return indexItemEntity.getId().equals(entity.getModuleId())
                && TextUtils.equals(indexItemEntity.getType(), entity.getType())
                && indexItemEntity.getCustomAtomicIntegerKey() == entity.getAtomicIntegerKey();
    }

}
