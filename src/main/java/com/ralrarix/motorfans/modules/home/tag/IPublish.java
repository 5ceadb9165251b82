package com.ralrarix.motorfans.modules.home.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A home tag (category) page that may offer publishing into its tag.
 */
public interface IPublish {

    /**
     * Marks the server's value that says whether a tag takes new posts (CategoryEntity.publish).
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PublishType {

    }
}
