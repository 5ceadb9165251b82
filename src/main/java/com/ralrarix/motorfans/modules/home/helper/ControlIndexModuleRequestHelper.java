/*
 * Keeps the last part id for each module type in two maps: one for PAGE_DROP requests and one
 * shared by every other page type. Callers store an id after a load with
 * updateLastPartIdByModuleId and read it back before the next request; a missing or empty entry
 * reads as "" rather than null.
 */
package com.ralrarix.motorfans.modules.home.helper;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;

import java.util.HashMap;

public class ControlIndexModuleRequestHelper {

    HashMap<String, String> lastPartIdsType1 = new HashMap<>();
    HashMap<String, String> lastPartIdsOtherType = new HashMap<>();

    public void updateLastPartIdByModuleId(@ModuleRequestEntity.TypePage int type, String moduleType, String id) {
        if (ModuleRequestEntity.TypePage.PAGE_DROP == type) {
            lastPartIdsType1.put(moduleType, id);
        } else {
            lastPartIdsOtherType.put(moduleType, id);
        }
    }

    public String getLastPartIdByModuleId(@ModuleRequestEntity.TypePage int type, String moduleType) {
        if (ModuleRequestEntity.TypePage.PAGE_DROP == type) {
            return TextUtils.isEmpty(lastPartIdsType1.get(moduleType)) ? "" : lastPartIdsType1.get(moduleType);
        } else {
            return TextUtils.isEmpty(lastPartIdsOtherType.get(moduleType)) ? "" : lastPartIdsOtherType.get(moduleType);
        }
    }

}
