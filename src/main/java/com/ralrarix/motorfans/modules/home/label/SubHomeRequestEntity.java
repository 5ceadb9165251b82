/*
 * Holds the string fields of a sub-home request (id, page, label type, item id and type) as a
 * serializable bean with plain getters and setters and no validation.
 */
package com.ralrarix.motorfans.modules.home.label;

import java.io.Serializable;

/**
 * Every field starts as null, so any field never set is still null when read back or serialized.
 */
public class SubHomeRequestEntity implements Serializable {

    String id;
    String page;
    String labelType;
    String itemId;
    String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
