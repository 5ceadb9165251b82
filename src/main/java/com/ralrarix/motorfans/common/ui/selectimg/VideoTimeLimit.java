/*
 * Source-only annotation used as a holder for video length limits; the edit limit is in
 * milliseconds, while the other two are in seconds.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频时间限制
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoTimeLimit {
    int ARTICLE_MAX_SECOND_TIME = 60 * 30;      // 视频秒拍上传限制 30分钟 图文视频
    int EDIT_MAX_VIDEO_MILLISECOND_TIME = 1000 * 60 * 5; //5分钟      编辑视频上传限制
    int MOTION_MAX_SECOND_TIME = 15;            //15秒              动态视频上传限制
}
