/*
 * Holds video duration limits as constants on an annotation type, mixing seconds and milliseconds.
 */
package com.ralrarix.motorfans.ugc.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compiling, while its constants remain usable.
 */
@Retention(RetentionPolicy.SOURCE)

public @interface VideoDurationLimit{

    /**
     * 摩托话题最大录制时长 s
     */
    int MOTION_MAX_SECOND_TIME = 15;
    /**
     * 文章发布 最大选取时长 s
     */
    int ARTICLE_MAX_SECOND_TIME = 30 * 60;
    /**
     * Minimum cut length in milliseconds, so 1000 equals one second.
     */
    int CUT_MIN_MILLISECOND_TIME = 1000;

}
