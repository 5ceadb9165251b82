/*
 * Serializable holder for the two values a tag sub-list request needs, the numeric tag id and a
 * digest position type, built by the pager adapter for SubHomeTagListFragment.newInstance.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;

import java.io.Serializable;

/**
 * 简单数据封装。
 */
public class SubHomeTagRequestEntity implements Serializable {
    int id;

    /**
     * The Digest.DigestType annotation limits this field to that type's constants, but
     * setPositionType does not carry the annotation.
     */
    @Digest.DigestType
    int positionType;

    public SubHomeTagRequestEntity(int id, int positionType) {
        this.id = id;
        this.positionType = positionType;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }
}
