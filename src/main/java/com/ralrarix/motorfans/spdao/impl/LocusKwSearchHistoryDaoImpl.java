/*
 * Stores the whole search-history list as one Gson JSON string under "all_lru_history", in the
 * store named by spName. Reading parses the string back into a list, and saving serialises the
 * given list and replaces the stored value in full.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.LocusKwSearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class LocusKwSearchHistoryDaoImpl extends BaseSpDao implements LocusKwSearchHistoryDao {

    public LocusKwSearchHistoryDaoImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public List<String> fetchAllSearchHistory() {
        String allHistoryStr = sharedPreferences.getString("all_lru_history", null);
        if (TextUtils.isEmpty(allHistoryStr)) {
            return new ArrayList<>();
        }
        List<String> allHistory = Utility.getGson().fromJson(allHistoryStr, new TypeToken<List<String>>() {
        }.getType());
        if (allHistory == null) {
            return new ArrayList<>();
        }
        return allHistory;
    }

    @Override
    public void saveAllSearchHistory(List<String> allHistory) {
        String allHistoryStr = Utility.getGson().toJson(allHistory);
        sharedPreferences.edit().putString("all_lru_history", allHistoryStr).apply();
    }

    @Override
    protected String spName() {
        return "map_locus_keywords_search_history";
    }
}
