package com.ralrarix.motorfans.modules.home.moment.topic.widget.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.GenderTag;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A rider's head in the nearby row: avatar ringed by gender, and the regional knight mark.
 */
public interface NearByUserItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getAvatar();

    @GenderTag.GenderInt
    int getGender();

    boolean isRegionalKnight();
}
