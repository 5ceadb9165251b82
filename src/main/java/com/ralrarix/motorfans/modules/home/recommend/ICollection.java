package com.ralrarix.motorfans.modules.home.recommend;

import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Requests the modules of the collection blocks of a feed and keeps each module's paging cursor
 * per page type.
 */
public interface ICollection {

    /**
     * Stamps the block with a new key, so answers to an earlier request stop matching it.
     */
    void addAtomicIntegerKey(IndexCollectionVoImpl vo);

    /**
     * The module request of a collection block still without modules, else null.
     */
    ModuleRequestEntity getRequestParams(DataSet.Data data);

    void updateLastPartIdByModuleId(@ModuleRequestEntity.TypePage int pageType, String moduleId, String lastPartId);

    String getLastPartIdByModuleId(@ModuleRequestEntity.TypePage int pageType, String moduleId);
}
