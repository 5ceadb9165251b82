/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project from its
 * callers; not the SDK's own code. No share platform app exists here.
 */
package com.umeng.socialize.media;

/**
 * Content of a share: title, description and thumbnail.
 */
public abstract class BaseMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
