/*
 * Model for a row with a title and a list of ModuleEntity items, usable as a Pandora data item.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexMiniVideoVO2 extends DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>>{
    CharSequence getSubject();
    List<ModuleEntity> getDataList();
}
