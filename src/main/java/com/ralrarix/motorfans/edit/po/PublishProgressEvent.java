package com.ralrarix.motorfans.edit.po;

/**
 * Publish progress in percent (0-100), posted by PublishService after each finished step.
 */
public class PublishProgressEvent {
    private final int progress;

    public PublishProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
