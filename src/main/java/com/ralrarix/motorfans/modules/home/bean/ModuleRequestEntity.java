/*
 * Request parameters for one module page, all kept as strings: module id, page size, module type
 * and the id of the last item on the current page. atomicIntegerKey and pageType are transient, so
 * Gson leaves them out of the serialized request and they exist only on the in-memory object.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.modules.global.vh.feedflow.MultiType;

@Keep
public class ModuleRequestEntity {
    /**
     * Page-type values: PAGE_DROP is 1 and PAGE_MORE is 2. pageType is not a constructor argument,
     * so it stays 0, which matches neither value, until setPageType is called.
     */
    public @interface TypePage{
        int PAGE_DROP = 1;
        int PAGE_MORE = 2;
    }
    // 模块id
    private String  moduleId;
    // 每页显示条数
    private String limit;
    // 模块类型
    @MultiType.ModuleType private String type;
    // 当前页最后一项的id
    private String lastPartId;

    private transient int atomicIntegerKey;
    private transient @TypePage int pageType;

    /**
     * Stores the four request strings and the key exactly as given; null strings are kept, and the
     * getters turn them into empty strings.
     */
    public ModuleRequestEntity(String moduleId, String limit, String type, String lastPartId,int atomicIntegerKey) {
        this.moduleId = moduleId;
        this.limit = limit;
        this.type = type;
        this.lastPartId = lastPartId;
        this.atomicIntegerKey = atomicIntegerKey;
    }

    public String getModuleId() {
        return moduleId==null?"":moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getLimit() {
        return limit==null?"":limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLastPartId() {
        return lastPartId==null?"":lastPartId;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getAtomicIntegerKey() {
        return atomicIntegerKey;
    }

    public void setAtomicIntegerKey(int atomicIntegerKey) {
        this.atomicIntegerKey = atomicIntegerKey;
    }
}
