/*
 * LitePal row with a single boolean setting that has only a setter.
 */
package com.ralrarix.motorfans.dbcache.entity;

import android.support.annotation.Keep;

import org.litepal.crud.LitePalSupport;

/**
 * 本地设置：话题入门指南对话框是否已设为不再显示
 */
@Keep
public class SettingEntity extends LitePalSupport {

    /**
     * Stored by LitePal as a column; a new entity starts with false.
     */
    private boolean topicGuideDialogShow;

    public void setTopicGuideDialogShow(boolean topicGuideDialogShow) {
        this.topicGuideDialogShow = topicGuideDialogShow;
    }
}
