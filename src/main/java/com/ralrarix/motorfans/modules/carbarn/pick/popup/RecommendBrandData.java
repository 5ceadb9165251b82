/*
 * The recommended-brand row item, carrying its own nested data set for the inner list.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 品牌弹窗顶部的推荐(热门)品牌行，持有一个子数据源
 */
interface RecommendBrandData extends DataSet.Data {

    PandoraRealRvDataSet<DataSet.Data> getDataSet();
}
