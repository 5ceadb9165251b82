/*
 * Holds an ordered, growable list of folder entries and lets a caller look up one folder by the
 * MD5 sign of a source string, marking it as the current one. Entries are added at the end or
 * inserted at an index, and getAll returns the backing list itself, so changes made through it
 * show up here.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表
 */
@Deprecated
class FolderList {
    private List<FolderEntity> entities;

    public FolderList() {
        this.entities = new ArrayList<>();
    }

    public void add(FolderEntity entity) {
        this.entities.add(entity);
    }

    public void insert(int index, FolderEntity entity) {
        this.entities.add(index, entity);
    }

    public FolderEntity get(int index) {
        return this.entities.get(index);
    }

    public List<FolderEntity> getAll() {
        return this.entities;
    }

    /**
     * 获取列表元素数量
     */
    public int size() {
        return this.entities.size();
    }

    /**
     * 按md5sign查找文件夹,并且做标记
     */
    @Nullable
    public FolderEntity findByMd5Sign(String source) {
        String signString = FolderEntity.signGenerator.getMd5Sign(source);
        FolderEntity folder = null;
        for (FolderEntity entity : this.entities) {
            if (null == entity) {
                continue;
            }
            // Every non-null entry is re-marked on each call, so only entries whose sign matches
            // stay flagged; if several match, all are flagged and the last one is returned.
            if (signString.equals(entity.getMd5Sign())) {
                entity.setSec(true);
                folder = entity;
            } else {
                entity.setSec(false);
            }
        }
        return folder;
    }
}
