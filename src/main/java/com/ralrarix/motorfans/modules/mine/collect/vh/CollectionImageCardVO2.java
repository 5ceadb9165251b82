package com.ralrarix.motorfans.modules.mine.collect.vh;

/**
 * Collection card with a cover picture.
 */
public interface CollectionImageCardVO2 extends BaseCollectionVO {
    String getCoverUrl();

    /**
     * Number of pictures as text, empty when none.
     */
    String getImageCount();
}
