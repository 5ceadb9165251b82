/*
 * Defines what a group selection row needs: a title, a logo, a server id, and the backing
 * GroupEntity when there is one.
 */
package com.ralrarix.motorfans.group.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface SelectGroupVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getTitle();
    String getLogo();
    int getServerId();

    @Nullable
    GroupEntity getRealEntity();

}
