/*
 * Declares what a text-only feed card reads from its item. This covers the id and type used to
 * open the detail, the title, subject and body, author fields, linked items, digest flag,
 * location, time, and a search key that holders pass to the title highlighter.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

/**
 * 资讯和闲聊：纯文字卡片的数据
 */
public interface ContentVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    /**
     * Holders turn this into a decimal string with String.valueOf and hand it, with getType, to
     * navigate2Detail on click.
     */
    int getId();

    String getType();

    CharSequence getTitle();

    CharSequence getSubject();

    CharSequence getContent();

    /**
     * e.g. "12浏览 · 3赞"
     */
    CharSequence getHintInfo();

    /**
     * May be null; the card holders then hide the author block even when hasGenderAvatar is true.
     */
    @Nullable
    AuthorEntity getUserInfo();

    /**
     * When false the author is not shown.
     */
    boolean hasGenderAvatar();

    String getGender();

    String getAvatarUrl();

    /**
     * May be null; holders pass it unchanged to the link row view.
     */
    @Nullable
    List<ItemEntityDTO.Link> getLink();

    /**
     * 加精标记
     */
    int getDigest();

    String getLocation();

    long getDateline();

    /**
     * 搜索词，标题中高亮
     */
    String getSearchKey();

    boolean isUnderLineShow();
}
