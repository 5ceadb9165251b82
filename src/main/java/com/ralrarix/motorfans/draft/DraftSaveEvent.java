package com.ralrarix.motorfans.draft;

/**
 * Posted after a draft is saved or removed so the draft list reloads; tag names the sender.
 */
public class DraftSaveEvent {
    private final String tag;

    public DraftSaveEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
