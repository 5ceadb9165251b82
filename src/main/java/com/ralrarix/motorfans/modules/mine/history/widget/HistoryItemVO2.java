package com.ralrarix.motorfans.modules.mine.history.widget;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One entry of a history list (viewed, praised or commented), with its selection in select mode.
 */
public interface HistoryItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * Id of the content, opened together with type().
     */
    String cacheId();

    String type();

    String title();

    @DisplayType
    int getDisplayType();

    int imageCount();

    String firstImageUrl();

    String firstVideoCoverUrl();

    /**
     * Video length as text, empty when none.
     */
    String getDuration();

    /**
     * Millis of the view (or praise, comment).
     */
    long getOpTime();

    String getYear();

    String getMonth();

    /**
     * Two digits, "05".
     */
    String getDay();

    boolean isOnSelectMode();

    boolean hasSelected();

    void setSelected(boolean selected);

    /**
     * The wrapped entity; the presenters select and delete by it.
     */
    Object getWrapper();
}
