package com.ralrarix.motorfans.modules.video.list.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 适配V2版本API
 */
public interface NormalVideoVO2 extends NormalVideoVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}
