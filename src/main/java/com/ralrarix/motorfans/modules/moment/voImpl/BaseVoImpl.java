/*
 * Base for the parts of a moment: it holds the id, type and author. The fields are
 * package-private, so subclasses here assign them directly. getId and getType return "" for null.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.entity.base.AuthorEntity;

public class BaseVoImpl{
    String id;//ID
    String type;//类型
    /**
     * The getter returns this as stored, so it can be null.
     */
    AuthorEntity authorEntity;

    public String getId() {
        return null == id ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return null == type ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AuthorEntity getAuthorEntity() {
        return authorEntity;
    }

    public void setAuthorEntity(AuthorEntity authorEntity) {
        this.authorEntity = authorEntity;
    }
}
