package com.ralrarix.motorfans.common.ui.ptr;

import java.util.List;

/**
 * 下拉刷新、加载更多列表的适配器要提供的数据操作
 */
public interface PtrLoadMoreListAdapterAction<T> {

    /**
     * @return 适配器持有的数据，改动会直接反映到列表
     */
    List<T> getData();

    /**
     * 追加一页数据并刷新列表
     */
    void appendData(List<T> data);

    /**
     * 清空数据并刷新列表
     */
    void clearData();
}
