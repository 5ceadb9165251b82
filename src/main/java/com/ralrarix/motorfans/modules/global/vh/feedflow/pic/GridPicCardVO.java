/*
 * Declares what the three-picture grid card reads from its item. This includes the id and type for
 * navigation, the title, hint text, picture list and total count, author fields, links and digest
 * flag.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

/**
 * 组图（三图）卡片的数据
 */
public interface GridPicCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    /**
     * Sent as a decimal string, with getType, to the card's navigate2Detail on tap.
     */
    int getId();

    String getType();

    CharSequence getTitle();

    CharSequence getHintInfo();

    /**
     * May be null or hold fewer than three entries; the grid holder loads an empty address into
     * any slot without an image.
     */
    List<ImageEntity> getImg();

    /**
     * 图片总数
     */
    String getImageCount();

    /**
     * May be null; the grid holder then hides the author even if hasGenderAvatar is true.
     */
    @Nullable
    AuthorEntity getUserInfo();

    boolean hasGenderAvatar();

    String getGender();

    String getAvatarUrl();

    /**
     * May be null; passed unchanged to the link row.
     */
    @Nullable
    List<ItemEntityDTO.Link> getLink();

    /**
     * 加精标记
     */
    int getDigest();
}
