/*
 * Contract for one search item, carrying ids, the search key, author data, images, counters and
 * dates. It plugs into the common adapter's DataSet.Data and is typed against AbsViewHolder rather
 * than AbsViewHolder2.
 */
package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

import java.util.List;

public interface SearchUserVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getId();
    String getSearchKey();
    int getFollowType();
    String getImg();
    String getAuther();
    String getAvatar();
    String getAutherId();
    List<String> getThumbImages();
    String getTitle();
    String getInfoType();
    String getLocation();
    int getViews();
    String getCreateDate();
    String getParticipateNum();
}
