package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.view.PublishLocationVH;

/**
 * Location row of the rich publisher.
 */
public interface LocationVO extends DataSet.Data<LocationVO, PublishLocationVH> {

    String getLocation();

    String getLat();

    String getLon();

    /**
     * True while the location is only a suggestion read from a photo, not yet taken by the user.
     */
    boolean isSuggestion();
}
