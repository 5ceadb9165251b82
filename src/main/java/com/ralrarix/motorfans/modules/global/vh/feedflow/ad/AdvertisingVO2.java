package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */
public interface AdvertisingVO2 extends AdvertisingVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
