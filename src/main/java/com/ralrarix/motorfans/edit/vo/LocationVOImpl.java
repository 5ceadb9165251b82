/*
 * Mutable holder behind LocationVO: the public fields are set directly and read back through the
 * getters, and setToViewHolder binds this record to a PublishLocationVH. Coordinates are kept as
 * strings.
 */
package com.ralrarix.motorfans.edit.vo;

import com.ralrarix.motorfans.edit.view.PublishLocationVH;

public class LocationVOImpl implements LocationVO {

    public String location;
    public String lat;
    public String lon;
    public boolean suggestion;

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getLat() {
        return lat;
    }

    @Override
    public String getLon() {
        return lon;
    }

    @Override
    public boolean isSuggestion() {
        return suggestion;
    }

    @Override
    public void setToViewHolder(PublishLocationVH vh) {
        vh.setData(this);
    }
}
