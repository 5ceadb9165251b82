package com.ralrarix.motorfans.modules.global.vh.detailSet;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

/**
 * Author bar of a detail page: who wrote it, when, how often it was viewed and whether the
 * current user follows the author.
 */
public interface AuthorBarVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    /**
     * 文章Id
     */
    String getArticleId();

    int getAuthorId();

    List<AuthorCertifyEntity> getCertifyList();

    boolean isFollowed();

    /**
     * 是否原创
     */
    boolean isOriginal();

    String getGender();

    String getAuthorName();

    String getAuthorIcon();

    /**
     * Display text, empty when it should not show.
     */
    String getViewCount();

    /**
     * Display text of the publish or update time.
     */
    String getPublishDate();

    /**
     * Follow state as FollowStatusView shows it; 0 and 1 hide the button.
     */
    int getFollowStatus();
}
