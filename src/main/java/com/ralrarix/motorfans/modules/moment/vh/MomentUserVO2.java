package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

/**
 * Author part of a moment: who wrote it and whether the user follows the author.
 */
public interface MomentUserVO2 extends IMomentBaseVo {

    int getAutherid();

    String getAuther();

    String getAutherimg();

    List<AuthorCertifyEntity> getCertifyList();

    int getFollowType();
}
