/*
 * Data of the home motor card: a subject, kept as a CharSequence so it can carry spans, and the
 * ModuleEntity list it shows.
 */
package com.ralrarix.motorfans.modules.index.motor;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页车型聚合卡片：标题与车型列表
 */
public interface IndexMotorVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    CharSequence getSubject();

    List<ModuleEntity> getDataList();
}
