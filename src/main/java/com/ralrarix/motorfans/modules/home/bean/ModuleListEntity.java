/*
 * Holds one module's item list together with the module's id and type, an integer key, and a page
 * type that takes the ModuleRequestEntity.TypePage values. The string and list getters return
 * empty values in place of null.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ModuleListEntity {

    private String moduleId;
    private String type;


    private List<ModuleEntity> moduleEntityList;

    private int atomicIntegerKey;
    /**
     * @see com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity.TypePage
     */
    @ModuleRequestEntity.TypePage private int pageType;

    public String getModuleId() {
        return moduleId==null?"":moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAtomicIntegerKey() {
        return atomicIntegerKey;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setAtomicIntegerKey(int atomicIntegerKey) {
        this.atomicIntegerKey = atomicIntegerKey;
    }

    /**
     * When the field is unset, each call returns a new empty list, so items added to that result
     * are not stored; use setModuleEntityList instead.
     */
    public List<ModuleEntity> getModuleEntityList() {
        return moduleEntityList==null?new ArrayList<>(0):moduleEntityList;
    }

    public void setModuleEntityList(List<ModuleEntity> moduleEntityList) {
        this.moduleEntityList = moduleEntityList;
    }
}
