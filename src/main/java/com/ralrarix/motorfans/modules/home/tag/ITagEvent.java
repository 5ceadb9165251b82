package com.ralrarix.motorfans.modules.home.tag;

/**
 * Event data of a home tag feed: the tag's name, its content event id and the page id its CTR is
 * reported under. FeedItemEvent.buildIndexTagEvent fills them from the tag; a tag page without
 * them reports none.
 */
public interface ITagEvent {

    default String getTagName() {
        return "";
    }

    default String getEventId() {
        return "";
    }

    default String getCtrPageId() {
        return "";
    }
}
