/*
 * Adapts a followed topic entity to the topic search row contract, mostly by delegating to
 * inherited getters. The view and fan counts are parsed from the entity's string values, and the
 * id is the short topic id.
 */
package com.ralrarix.motorfans.modules.mine.follow.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVO2;

@Keep
public class FollowTopicDto extends TopicItemEntity implements TopicSearchItemVO2 {
    @Override
    public int getViewCnt() {
        // Integer.valueOf throws NumberFormatException when the view string is null or not
        // numeric; the boxed result is then unboxed to int.
        return Integer.valueOf(getView());
    }

    @Override
    public int getFavCnt() {
        return Integer.valueOf(getFans());
    }

    @Override
    public CharSequence getSubject() {
        return getName();
    }

    @Override
    public String getTopicIconUrl() {
        // No icon URL is supplied, so callers get null.
        return null;
    }

    @Override
    public int getId() {
        return getShortTopicId();
    }

    @Override
    public String getType() {
        // The entity has no type of its own; a followed topic opens as "short_topic".
        return "short_topic";
    }

    @Override
    public String getRelatedType() {
        // The related type is the entity's short type, passed through unchanged.
        return getShortType();
    }

    @Override
    public String getSearchKey() {
        return "";
    }
}
