/*
 * LitePal row that stores a JSON string together with a tag; only the content has a getter.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * 待上传的一段 json，tag 区分用途(如 "ctr_tag" 为曝光点击数据)
 */
@Keep
public class JsonCacheEntity extends LitePalSupport {

    private String tag;
    private String content;

    public String getContent() {
        return content;
    }
}
