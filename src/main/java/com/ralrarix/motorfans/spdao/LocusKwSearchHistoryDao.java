package com.ralrarix.motorfans.spdao;

import com.ralrarix.motorfans.config.ISharedPreferenceConfigs;

import java.util.List;

/**
 * 地图找地点时的关键词搜索历史
 */
public interface LocusKwSearchHistoryDao extends ISharedPreferenceConfigs.LocusKwSearchHistorySpConfig {

    /**
     * @return 全部历史，没有时为空列表
     */
    List<String> fetchAllSearchHistory();

    /**
     * 整体替换已存的历史
     */
    void saveAllSearchHistory(List<String> allHistory);
}
