package com.ralrarix.motorfans.ugc.media.edit;

import android.graphics.Bitmap;

import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.tencent.ugc.TXVideoEditer;

/**
 * What the video preview and the video edit screens share while one video is being prepared:
 * the editor, the source video, the watermark, the folder of generated files and the longest
 * allowed clip (seconds). Cleared when the preview opens and closes.
 */
public final class TCVideoEditorWrapper {

    private static final TCVideoEditorWrapper instance = new TCVideoEditorWrapper();

    public static TCVideoEditorWrapper getInstance() {
        return instance;
    }

    private TXVideoEditer editor;
    private VideoBean orgVideoBean;
    private Bitmap waterBitmap;
    private String waterPath;
    private long maxDuration;

    private TCVideoEditorWrapper() {
    }

    public TXVideoEditer getEditor() {
        return editor;
    }

    public void setEditor(TXVideoEditer editor) {
        this.editor = editor;
    }

    public VideoBean getOrgVideoBean() {
        return orgVideoBean;
    }

    public void setOrgVideoBean(VideoBean orgVideoBean) {
        this.orgVideoBean = orgVideoBean;
    }

    public Bitmap getWaterBitmap() {
        return waterBitmap;
    }

    public void setWaterBitmap(Bitmap waterBitmap) {
        this.waterBitmap = waterBitmap;
    }

    public String getWaterPath() {
        return waterPath;
    }

    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void clear() {
        editor = null;
        orgVideoBean = null;
        waterBitmap = null;
        waterPath = null;
        maxDuration = 0;
    }
}
