/*
 * Read-only model for one mini-video card, usable as a Pandora data item bound through an
 * AbsViewHolder2.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexMiniVideoSubVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    int getMomentId();
    String getType();

    String getCover();
    AuthorEntity getAuthor();
    /**
     * May be null; the card treats null and empty alike and shows the author block instead.
     */
    @Nullable
    String getContent();
    VodInfoEntity getVideoBeanInfo();
    String getTime();
}
