/*
 * Read-only data for a video card: identity and type, title and text, cover and images, duration
 * in several forms, links, counters, author details and a digest flag. It is typed as DataSet.Data
 * bound to AbsViewHolder, so any implementation can sit in that adapter's data set.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;

import java.util.List;

/**
 * 视频卡片（长视频、短视频）的数据
 */
public interface VideoVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getId();

    String getType();

    CharSequence getTitle();

    CharSequence getSubject();

    CharSequence getContent();

    CharSequence getHintInfo();

    String getVideoCover();

    List<ImageEntity> getImg();

    /**
     * 时长，如 03:20
     */
    String getDuration();

    /**
     * 时长（秒）
     */
    int getDurationInt();

    int getOrgDuration();

    /**
     * 分辨率，如 1280x720
     */
    String getVodType();

    /**
     * 视频地址
     */
    String getJumpLink();

    String getRelatedid();

    long getDateline();

    int getPraise();

    int getPraisecnt();

    int getReplycnt();

    int getViewcnt();

    /**
     * Only this and getLink are marked nullable. The flat gender and avatar getters carry no such
     * mark.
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
}
