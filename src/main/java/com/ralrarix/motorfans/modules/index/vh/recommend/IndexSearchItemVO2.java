package com.ralrarix.motorfans.modules.index.vh.recommend;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.SearchCategoryTextView;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 一个搜索词（热搜、首页搜索聚合）
 */
public interface IndexSearchItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * 搜索词
     */
    String getContent();

    /**
     * 角标，见 SearchCategoryTextView.CATEGORY
     */
    @SearchCategoryTextView.CATEGORY
    int getCategory();
}
