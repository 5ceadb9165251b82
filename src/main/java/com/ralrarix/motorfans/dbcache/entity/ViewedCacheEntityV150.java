/*
 * Browsing-history record stored by LitePal and identified by the pair of type and cacheId, as the
 * header notes. equals, hashCode and getUniqueKey use only those two fields, so two records of the
 * same item saved at different times count as equal. New records should be built with create so
 * that both timestamps are set together.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.mine.history.widget.DisplayType;

import java.util.Arrays;

import org.litepal.crud.LitePalSupport;

/**
 * 记录由以下字段区分：
 * 1. type
 * 2. cacheId
 */
@Keep
public class ViewedCacheEntityV150 extends LitePalSupport {

    public String type;

    /* 显示用 */
    public String title;

    public String cacheId;

    @Deprecated
    public String content;

    @Deprecated
    public boolean isPic;

    public String authorId;

    public long timeMillis;

    /**
     * Start of the day that contains timeMillis, computed by TimeUtil.getDayBeginning in create.
     * Records viewed on the same day share this value.
     */
    public long todayMillis;

    /**
     * @see DisplayType
     */
    public @DisplayType int displayType;

    public int imgCount;


    public String fImageUrl;

    public String fVideoCoverUrl;

    public long fVideoDuration;

    public static ViewedCacheEntityV150 create(){
        ViewedCacheEntityV150 ret=new ViewedCacheEntityV150();
        ret.timeMillis=System.currentTimeMillis();
        ret.todayMillis=TimeUtil.getDayBeginning(ret.timeMillis);
        return ret;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, which keeps hash-based collections
        // consistent. Other fields such as title or timeMillis never affect identity.
        return Arrays.hashCode(new Object[] {type, cacheId});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ViewedCacheEntityV150 that = (ViewedCacheEntityV150) obj;
        // The class check means a subclass instance never equals a base instance, even when type
        // and cacheId match.
        return Utility.equals(this.type, that.type)&&Utility.equals(this.cacheId,that.cacheId);
    }

    public String getUniqueKey(){
        // For example, type "post" and cacheId "42" give "post-42". A null field appears as the
        // text "null".
        String ret = type+"-"+cacheId;
        return TextUtils.isEmpty(ret)?"":ret;
    }


    @Override
    public String toString() {
        return "ViewedCacheEntityV150{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", cacheId='" + cacheId + '\'' +
                ", content='" + content + '\'' +
                ", isPic=" + isPic +
                ", authorId='" + authorId + '\'' +
                ", timeMillis=" + timeMillis +
                ", todayMillis=" + todayMillis +
                ", displayType=" + displayType +
                ", imgCount=" + imgCount +
                ", fImageUrl='" + fImageUrl + '\'' +
                ", fVideoCoverUrl='" + fVideoCoverUrl + '\'' +
                ", fVideoDuration=" + fVideoDuration +
                '}';
    }
}
