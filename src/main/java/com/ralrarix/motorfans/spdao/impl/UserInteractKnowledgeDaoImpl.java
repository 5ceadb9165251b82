/*
 * Each learn method writes true under its own boolean key, and the matching has-method reads that
 * key with a default of false. Nothing here resets a key, so these methods only ever move a flag
 * from false to true.
 */
package com.ralrarix.motorfans.spdao.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.spdao.UserInteractKnowledgeDao;

public class UserInteractKnowledgeDaoImpl extends BaseSpDao implements UserInteractKnowledgeDao {

    public UserInteractKnowledgeDaoImpl(@NonNull Context context) {
        super(context);
    }

    @Override
    public void learnBarNavInMine() {
        // apply writes to disk asynchronously, but the in-memory SharedPreferences is updated
        // right away, so a following hasLearnBarNavInMine returns true.
        sharedPreferences.edit().putBoolean("v136_mine_bar_nav",true).apply();
    }

    @Override
    public boolean hasLearnBarNavInMine() {
        return sharedPreferences.getBoolean("v136_mine_bar_nav",false);
    }

    @Override
    public void learnSwipeInMiniVideoList() {
        sharedPreferences.edit().putBoolean("v161_mini_video_list_swipe",true).apply();
    }

    @Override
    public boolean hasLearnSwipeInMiniVideoList() {
        return sharedPreferences.getBoolean("v161_mini_video_list_swipe",false);
    }

    @Override
    protected String spName() {
        return "user_interact_knowledge";
    }
}
