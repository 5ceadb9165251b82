/*
 * Search helpers that highlight the first keyword match, turn em markup into a coloured font tag,
 * and maintain search history per flag through CacheManager. doSearchInfo works on a list the
 * caller supplies. saveSearchInfo loads the flag's list itself and runs the same lookup, eviction
 * and save steps on a new-thread worker, so its caller returns before the history is written.
 */
package com.ralrarix.motorfans.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchUtil {

    public static SpannableString str2Span(Context context, String originStr, String colorStr) {
        SpannableString spanStr = new SpannableString(originStr);
        // An empty highlight, or one not found in the text, returns the text with no span.
        if (TextUtils.isEmpty(colorStr)) return spanStr;
        if (!originStr.contains(colorStr)) return spanStr;

        // Only the first occurrence is coloured; e.g. text "abcab" with "ab" gives a span over
        // indices 0 to 2.
        int start = originStr.indexOf(colorStr);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cff8400)),
                start, colorStr.length() + start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanStr;
    }

    public static SearchEntity isExitSearchInfo(int flag, String name, List<SearchEntity> list) {
        SearchEntity searchEntity = null;
        for (SearchEntity entity : list) {
            // A match needs both the same name and the same flag. The first match is returned, or
            // null when none matches.
            if (!entity.getName().equals(name)) continue;
            if (entity.getFlag() != flag) continue;
            return entity;
        }
        return searchEntity;
    }

    public static void doSearchInfo(int flag, String name, List<SearchEntity> list) {
        SearchEntity entity = isExitSearchInfo(flag, name, list);
        if (entity == null) {

            // When the flag's list holds exactly eight entries, the first cached entry is deleted
            // before the new name is saved.
            if (list.size() == 8) CacheManager.getInstance().deleteFirstSearchEntity(flag);
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setName(name);
            searchEntity.setFlag(flag);
            CacheManager.getInstance().saveSearchEntity(searchEntity);
        } else {
            // 删除重复的，然后再添加
            entity.delete();
            entity.save();
        }
    }


    public static void saveSearchInfo(final int flag, final String name) {
        // Each call creates its own worker, and the worker is disposed at the end of the task.
        final Scheduler.Worker worker = Schedulers.newThread().createWorker();
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                List<SearchEntity> list = CacheManager.getInstance().getSearchListByFlag(flag);
                SearchEntity entity = isExitSearchInfo(flag, name, list);
                if (entity == null) {
                    if (list.size() == 8) CacheManager.getInstance().deleteFirstSearchEntity(flag);
                    SearchEntity searchEntity = new SearchEntity();
                    searchEntity.setName(name);
                    searchEntity.setFlag(flag);
                    CacheManager.getInstance().saveSearchEntity(searchEntity);
                } else {
                    // 删除重复的，然后再添加
                    entity.delete();
                    entity.save();
                }
                worker.dispose();
            }
        }, 600, TimeUnit.MICROSECONDS);
    }

    public static String parasEmLable2FontLable(String originStr) {
        // Text without an opening em tag is returned unchanged, even if it contains a closing tag.
        if (!originStr.contains("<em>")) return originStr;
        // Every tag pair is rewritten; e.g. "a<em>b</em>" becomes "a<font
        // color='#e5332c'>b</font>".
        originStr = originStr.replaceAll("<em>", "<font color='#e5332c'>").replaceAll("</em>", "</font>");
        return originStr;
    }
}
