/*
 * Read-only data contract for an index feed item: identity, display text, tags, author, content,
 * links and flags, all exposed through getters with no setters.
 */
package com.ralrarix.motorfans.modules.index.vh;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

import java.util.List;

public interface BaseIndexVO2 {
    String getId();

    String getType();

    CharSequence getTitle();

    CharSequence getHintInfo();

    List<LabelOrCircleEntity> getTags();

    /**
     * May return null when the item carries no author, so callers must check before reading it.
     */
    @Nullable
    AuthorEntity getUserInfo();

    ContentBean getCarTipContentBean();

    /**
     * May return null rather than an empty list, so check before iterating.
     */
    @Nullable
    List<ItemEntityDTO.Link> getLink();

    int getDigest();

    boolean isOriginal();
}
