/*
 * One cell of the media picker: a path, a selection order, a type, video data and ways to convert
 * it for the browser or for content.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONObject;

/**
 * 媒体选择器里的一格：图片(type 0)、视频(type 1) 或拍摄入口(type 2)
 */
public interface ISelectMediaVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    /**
     * Image, video and shot (camera entry) type values for getType; FolderIndexVO leaves TYPE_SHOT
     * out of covers and counts.
     */
    int TYPE_IMAGE = 0;
    int TYPE_VIDEO = 1;
    int TYPE_SHOT = 2;

    String getPath();

    /**
     * 选择的顺序，0 为未选中
     */
    void setIndex(int index);

    int getIndex();

    void setSelect(boolean select);

    boolean isSelect();

    int getType();

    /**
     * 视频时长，毫秒
     */
    long getVideoTime();

    String getCover();

    long getModifiedTime();

    /**
     * 媒体库里的 id，用于查视频缩略图
     */
    int getDatabaseId();

    /**
     * 交给图片浏览页的 json，不支持时为 null
     */
    JSONObject getJson();

    ContentBean toContent();
}
