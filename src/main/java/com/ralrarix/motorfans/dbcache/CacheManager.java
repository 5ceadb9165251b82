/*
 * Wraps LitePal access behind one lazily created shared instance for three local caches: search
 * history rows keyed by an integer flag, the home category list with its child tag rows, and a
 * marker row for the topic guide dialog. Category writes and reads lock on the instance, so a read
 * never sees the tables while saveHomeCategories is replacing them. Categories and tags sit in
 * separate tables and are rejoined on read by matching each tag's typeValue to the category's
 * relatedid. Category lists with one to four entries are reported to Bugly as HomeTagException,
 * tagged "net" on save and "db" on load.
 */
package com.ralrarix.motorfans.dbcache;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.dbcache.entity.SettingEntity;
import com.ralrarix.motorfans.modules.exception.HomeTagException;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.litepal.LitePal;

public class CacheManager {

    public static CacheManager instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            synchronized (CacheManager.class) {
                if (null == instance) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param entity 搜索记录实体
     */
    public void saveSearchEntity(SearchEntity entity) {
        entity.save();
    }

    /**
     * @param searchType 搜索类型 {@link SearchEntity}
     * @return 搜索历史记录
     */
    public List<SearchEntity> getSearchListByFlag(int searchType) {
        List<SearchEntity> list;
        list = LitePal.where("flag = ?", String.valueOf(searchType)).order("id desc").find(SearchEntity.class);
        return list;
    }

    public void deleteSearchEntity(SearchEntity entity) {
        entity.delete();
    }

    /**
     * 删除第一条
     *
     * @param searchType 搜索类型 {@link SearchEntity}
     */
    public void deleteFirstSearchEntity(int searchType) {
        // Ascending id picks the lowest id for the flag, the opposite end from
        // getSearchListByFlag. get(0) throws IndexOutOfBoundsException if no row has this flag, so
        // callers must make sure one exists.
        SearchEntity entity = LitePal.where("flag = ?", String.valueOf(searchType)).order("id asc").find(SearchEntity.class).get(0);
        entity.delete();
    }

    public void deleteAllSearchEntity(int searchType) {
        LitePal.deleteAll(SearchEntity.class, "flag = ?", String.valueOf(searchType));
    }


    public void saveHomeCategories(List<CategoryEntity> categoryEntities) {

        synchronized (this){
            L.d("CacheManager", "saveHomeCategories: "+ categoryEntities.toString());

            // Only a non-empty list with fewer than five categories is reported. An empty list is
            // not reported and still wipes the cache below.
            if (!Check.isListNullOrEmpty(categoryEntities)
                    && categoryEntities.size() < 5){
                CrashReport.postCatchedException(new HomeTagException(
                        categoryEntities.size(), "net", categoryEntities.toString()));
            }

            // Both tables are emptied first, so after the loop the cache holds only this list's
            // rows. categoryEntities must be non-null because it is logged and iterated.
            LitePal.deleteAll(CategoryEntity.class);
            LitePal.deleteAll(HomeTagTypesEntity.class);

            for (CategoryEntity entity : categoryEntities) {

                entity.save();
                if (!Check.isListNullOrEmpty(entity.homeTagTypes)) {

                    for (HomeTagTypesEntity tag : entity.homeTagTypes) {
                        boolean save1 = tag.save();
                        L.d("saveResult", save1 + "");
                    }
                }
            }
        }



    }

    public synchronized List<HomeTagTypesEntity> getHomeTagTypesByCategoryNameWithoutSort(String categoryName) {

        return LitePal.where("typeValue = ?", categoryName).find(HomeTagTypesEntity.class);
    }

    public List<CategoryEntity> getHomeCategories() {
        synchronized (this){
            List<CategoryEntity> ret = LitePal.findAll(CategoryEntity.class);

            if (!Check.isListNullOrEmpty(ret)
                    && ret.size() < 5){
                CrashReport.postCatchedException(new HomeTagException(ret.size(), "db", ret.toString()));
            }

            // Each category's tags come from a separate query. The nested synchronized call takes
            // the same monitor, which is allowed because Java locks are reentrant.
            for (CategoryEntity entity : ret) {
                entity.homeTagTypes = getHomeTagTypesByCategoryNameWithoutSort(entity.getRelatedid());
            }

            return ret;
        }
    }

    /**
     * 判断是否已保存话题入门指南对话框的设置
     *
     * @return true:已保存 false:未保存
     */
    public boolean getTopicGuideDialogSetting() {
        List<SettingEntity> settings;
        // Returns true as soon as any SettingEntity row exists. The stored flag's value is never
        // read.
        settings = LitePal.findAll(SettingEntity.class);
        return !Check.isListNullOrEmpty(settings);
    }

    /**
     * 话题入门指南对话框  设置不在显示
     */
    public boolean saveTopicGuideDialogSetting() {
        boolean isSuccess = false;
        // Each call inserts another row. getTopicGuideDialogSetting only checks that at least one
        // row exists.
        SettingEntity entity = new SettingEntity();
        entity.setTopicGuideDialogShow(true);
        isSuccess = entity.save();

        return isSuccess;
    }

}
