/*
 * Holds the video list items and marks at most one of them as the play target. Setting an index
 * updates the flag on every item and then sends one change notification.
 */
package com.ralrarix.motorfans.modules.video.list;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;

class VideoListDataSet extends DataSet.ListDataSet<VideoListItemBean> {
    /**
     * -1 means no item is the play target.
     */
    private int playIndex = -1;

    /**
     * 设置播放项，其他项目取消播放
     */
    public void setPlayIndex(int playIndex){
        int size = getCount();
        // An index at or past the end is ignored, so with 5 items setPlayIndex(5) changes nothing.
        // A negative index passes this check and clears the flag on every item.
        if(size <= playIndex){
            return;
        }

        this.playIndex = playIndex;
        for(int index = 0; index < size; index++){
            VideoListItemBean listItemBean = getItem2(index);
            if(listItemBean == null){
                continue;
            }
            if(index == playIndex){
                listItemBean.setPlayTarget(true);
            } else {
                listItemBean.setPlayTarget(false);
            }
        }
        // Notifies once, after all flags are updated, rather than once per item.
        notifyChanged();
    }

}
