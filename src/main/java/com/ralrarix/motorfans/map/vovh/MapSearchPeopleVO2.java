/*
 * Read-only view of a nearby person for MapSearchPeopleVH2, apart from the greeting flag, which
 * setHello can change after a greeting is sent.
 */
package com.ralrarix.motorfans.map.vovh;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface MapSearchPeopleVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * Null or empty hides the phone icon and turns off dialing in the holder.
     */
    @Nullable
    String getMobile();
    String getAvatar();

    @GenderTag.GenderInt
    int getGender();

    int getAuthorId();
    String getAuthorName();

    boolean isHello();
    void setHello(boolean isHello);

    String getShowDistance();
    String getAuthorMarker();
    List<AuthorCertifyEntity> getAuthorCertifyList();
    boolean isSelected();

}
