/*
 * Declares what a large picture card reads from its item. This includes the id and type for
 * navigation, title and hint text, two cover addresses, picture count, author fields, links,
 * digest flag, ad type and a search key for title highlighting.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

/**
 * 单大图卡片的数据
 */
public interface MainPicCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getId();

    String getType();

    CharSequence getTitle();

    CharSequence getHintInfo();

    /**
     * 封面图
     */
    String getCoverUrl();

    /**
     * The large picture holder loads this address, not getCoverUrl, into its cover.
     */
    String getCover600Url();

    /**
     * Total picture count as text; the large picture holder does not read it.
     */
    String getImageCount();

    /**
     * May be null; the holder then hides the author block.
     */
    @Nullable
    AuthorEntity getUserInfo();

    boolean hasGenderAvatar();

    String getGender();

    String getAvatarUrl();

    @Nullable
    List<ItemEntityDTO.Link> getLink();

    /**
     * 加精标记
     */
    int getDigest();

    /**
     * 广告类型
     */
    String getAdType();

    /**
     * Passed with the title to SearchUtil.str2Span to highlight matches.
     */
    String getSearchKey();
}
