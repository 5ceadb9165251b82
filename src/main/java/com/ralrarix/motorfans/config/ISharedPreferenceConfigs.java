/*
 * Names the shared-preference files and the keys stored in each, grouped per file as nested
 * constant interfaces.
 */
package com.ralrarix.motorfans.config;

public interface ISharedPreferenceConfigs {

    interface LocusKwSearchHistorySpConfig {
        String SP_NAME = "map_locus_keywords_search_history";
        String KEY_STRING_ALL_HISTORY = "all_lru_history";
    }

    interface UserInteractKnowledgeSpConfig{
        String SP_NAME = "user_interact_knowledge";

        String KEY_LEARN_MINE_BAR_NAV = "v136_mine_bar_nav";

        String KEY_LEARN_MINI_VIDEO_LIST_SWIPE = "v161_mini_video_list_swipe";
    }
}
