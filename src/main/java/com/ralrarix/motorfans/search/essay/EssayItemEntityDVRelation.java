package com.ralrarix.motorfans.search.essay;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;

/**
 * Feed cards for the articles of a label or a motor's questions: a tap opens the article and logs
 * clickEvent with the article's id and type, tagged with the id of the list's owner.
 */
public class EssayItemEntityDVRelation extends FeedItemEntityDVRelation {

    public EssayItemEntityDVRelation(Context context, @NonNull String clickEvent, String ownerId) {
        super(context, buildEvent(clickEvent, ownerId));
    }

    private static FeedItemEvent buildEvent(String clickEvent, String ownerId) {
        FeedItemEvent event = new FeedItemEvent();
        event.setJddItemEvent(clickEvent);
        event.setTagName(ownerId);
        return event;
    }
}
