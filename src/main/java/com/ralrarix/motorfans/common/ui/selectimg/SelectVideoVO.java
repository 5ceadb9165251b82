/*
 * Describes one local video picked in the media selector. Path, duration in milliseconds, file
 * modification time and database id come in through the constructor, while resolution, size,
 * rotation and cover are filled in later by setters. The selection index and selected state are
 * not kept by this type, and toContent turns the collected values into a content bean.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONObject;

public class SelectVideoVO implements ISelectMediaVO {
    private String path;
    private long videoTime;//毫秒

    private long modifiedTime;//文件修改时间
    private int databaseId;
    //视频类型新增属性
    private String resolution;//分辨率 512x288 eg
    private String size;//大小 eg：19145216
    private int rotation;
    private String cover;//封面图片
    /**
     * Set and read by callers while a cover image is being produced; this class only stores the
     * flag.
     */
    private boolean loadingCover;//是否正在加载封面

    SelectVideoVO(String path, long videoTime, long modifiedTime, int databaseId) {
        this.path = path;
        this.videoTime = videoTime;
        this.modifiedTime = modifiedTime;
        this.databaseId = databaseId;
        setRotation(0);
    }

    public boolean isLoadingCover() {
        return loadingCover;
    }

    public void setLoadingCover(boolean loadingCover) {
        this.loadingCover = loadingCover;
    }

    @Override
    public void setIndex(int index) {
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setSelect(boolean select) {
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public int getDatabaseId() {
        return databaseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getVideoTime() {
        return videoTime;
    }

    @Override
    public int getType() {
        // Reports TYPE_VIDEO so lists that hold mixed media can tell this entry apart from other
        // media types.
        return TYPE_VIDEO;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public JSONObject getJson() {
        return null;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public long getModifiedTime() {
        return modifiedTime;
    }

    @Override
    public ContentBean toContent(){
        ContentBean contentBean=new ContentBean();
        contentBean.type = "6";
        // Duration is sent in whole seconds by integer division, so 65999 ms becomes "65"; the
        // type code "6" and the raw resolution and size strings are copied as they are.
        contentBean.duration = String.valueOf(videoTime/1000);
        contentBean.img = cover;
        contentBean.link = path;
        contentBean.vodType = resolution;
        contentBean.vodSize = size;
        contentBean.rotation = rotation;
        return contentBean;
    }
}
