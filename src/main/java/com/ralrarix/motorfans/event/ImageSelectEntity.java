/*
 * Event that holds the image picker's result; its fields start as false and null until they are
 * set.
 */
package com.ralrarix.motorfans.event;

import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;

import java.util.List;

/**
 * 图片浏览页返回的选图结果：isComplete 为 true 表示已确认，list 为全部图片（含选中状态）。
 */
public class ImageSelectEntity {

    public boolean isComplete;
    public List<ImageItem> list;
}
