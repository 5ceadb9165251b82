/*
 * Read-only contract for the data behind a picture sub-card. The base view holders use it to fill
 * the author area and the hint line without knowing the concrete item class.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

interface SubPicCardItem {
    int getId();

    @Nullable
    AuthorEntity getUserInfo();

    String getGender();

    String getAvatarUrl();

    /**
     * Both base view holders use this flag to choose between showing and hiding the author area.
     */
    boolean hasGenderAvatar();

    CharSequence getTitle();

    String getType();

    CharSequence getHintInfo();

    CharSequence getContent();

    String getImageCount();

    @Nullable
    List<ItemEntityDTO.Link> getLink();

    /**
     * 加精标记
     */
    public int getDigest();
}
