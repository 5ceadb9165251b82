package com.ralrarix.motorfans.modules.mine.collect.vh;

/**
 * Collection card of a video.
 */
public interface CollectionVideoCardVO2 extends BaseCollectionVO {
    String getVideoCover();

    /**
     * Display length, e.g. "03:20".
     */
    String getDuration();
}
