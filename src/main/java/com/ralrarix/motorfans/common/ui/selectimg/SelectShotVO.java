/*
 * Represents the shooting entry at the head of the media picker: its type is TYPE_SHOT and its
 * path is always "-1". The setters ignore their arguments and the remaining getters return zero,
 * false or null, so the entry can never be selected or numbered. It binds itself by handing itself
 * to the view holder.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONObject;

/**
 * 媒体选择器第一格的拍摄入口，不可选中
 */
public class SelectShotVO implements ISelectMediaVO {
    /**
     * 与旧选择器的相机格一样以 "-1" 作路径
     */
    private static final String SHOT_PATH = "-1";

    @Override
    public String getPath() {
        return SHOT_PATH;
    }

    /**
     * Ignored, so this entry never takes a place in the selection numbering.
     */
    @Override
    public void setIndex(int index) {
    }

    @Override
    public int getIndex() {
        return 0;
    }

    /**
     * Ignored, so no selection logic can mark this entry as chosen.
     */
    @Override
    public void setSelect(boolean select) {
    }

    @Override
    public boolean isSelect() {
        return false;
    }

    @Override
    public int getType() {
        return TYPE_SHOT;
    }

    @Override
    public long getVideoTime() {
        return 0;
    }

    @Override
    public String getCover() {
        return null;
    }

    @Override
    public long getModifiedTime() {
        return 0;
    }

    @Override
    public int getDatabaseId() {
        return 0;
    }

    @Override
    public JSONObject getJson() {
        return null;
    }

    @Override
    public ContentBean toContent() {
        return null;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
