/*
 * Data for one feed ad row: the ad object from the ad SDK, whose view the holder attaches and
 * renders.
 */
package com.ralrarix.motorfans.modules.index.vh.modad;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexModAdVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    IADMobGenInformation getAd();
}
