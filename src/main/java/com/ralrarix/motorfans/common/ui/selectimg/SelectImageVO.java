/*
 * Represents one image candidate in the picker: its path, which also serves as the cover, its
 * last-modified time and its selection index. Any index above zero means selected. It can be
 * restored from and written to a small JSON object that holds only the path and the index, so the
 * modified time does not survive that round trip. Video-specific and storage-related members
 * return fixed values: video time 0 and database id 0.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectImageVO implements ISelectMediaVO {
    private String path;
    private long modifiedTime;
    /**
     * 选择的顺序
     */
    private int index;
    // ---------------- json -----------------
    private final String pathKey = "p";
    private final String indexKey = "s";

    public SelectImageVO(String path) {
        this.path = path;
        index = 0;
    }

    /**
     * setSelect collapses the flag to index 1 or 0, so a real pick order has to be set afterwards
     * through setIndex.
     */
    public SelectImageVO(String path, boolean select, long lasetModifiedTime) {
        this.path = path;
        this.modifiedTime = lasetModifiedTime;
        setSelect(select);
    }

    public SelectImageVO(JSONObject jsonObject) {
        // Missing keys fall back to path "-1" and index 0, which reads as unselected.
        path = jsonObject.optString(pathKey, "-1");
        index = jsonObject.optInt(indexKey, 0);
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isSelect() {
        return index > 0;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setSelect(boolean select) {
        this.index = select ? 1 : 0;
    }

    @Override
    public int getType() {
        return TYPE_IMAGE;
    }

    @Override
    public long getVideoTime() {
        return 0;
    }

    @Override
    public String getCover() {
        return this.path;
    }

    @Override
    public long getModifiedTime() {
        return modifiedTime;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * When put throws, this returns null instead of a partly filled object.
     */
    @Override
    public JSONObject getJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(pathKey, path);
            jsonObject.put(indexKey, index);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public ContentBean toContent() {
        return null;
    }

    @Override
    public int getDatabaseId() {
        return 0;
    }
}
