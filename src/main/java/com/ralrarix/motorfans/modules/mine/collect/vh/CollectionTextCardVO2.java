package com.ralrarix.motorfans.modules.mine.collect.vh;

/**
 * Collection card with text only.
 */
public interface CollectionTextCardVO2 extends BaseCollectionVO {
    boolean isShowSpanImg();

    String getVoType();
}
