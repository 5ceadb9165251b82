/*
 * Network results pass through collectWithRequests, which copies the items and sends any
 * collection request parameters to the OnRecommendSetListener, tagged PAGE_DROP for pull-down
 * items and PAGE_MORE otherwise. A pull-down result replaces cacheSet and pushes the older cached
 * items to the front of moreSet, with the viewed divider placed between them. showModuleListTask
 * later fills collection-type placeholder items with module content, or drops them when it is
 * empty. getTaskList and getLastPartIdAndLastScore read only cacheSet followed by moreSet. The
 * listener must be set before data that yields requests arrives, since collectWithRequests calls
 * it without a check.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * 首页数据集，依次由主题、推荐、缓存（下拉插入）、已查看分隔、更多数据五个子集组成
 */
public class IndexHomeDataSet extends PandoraWrapperRvDataSet<DataSet.Data> implements Contact2.DataModel{
    /**
     * Gives each item's request parameters and matches module results to placeholder items.
     */
    CollectionHelper collectionHelper;
    RealDataSet<DataSet.Data> topicSet;
    RealDataSet<DataSet.Data> recommendSet;
    RealDataSet<DataSet.Data> cacheSet;
    RealDataSet<DataSet.Data> viewedSectionSet;
    RealDataSet<DataSet.Data> moreSet;

    /**
     * Receives the request lists built in collectWithRequests.
     */
    OnRecommendSetListener recommendListener;

    public IndexHomeDataSet() {
        super(Pandora.wrapper());
        collectionHelper=new CollectionHelper();
        topicSet= Pandora.real();
        recommendSet= Pandora.real();
        cacheSet=Pandora.real();
        viewedSectionSet=Pandora.real();
        moreSet= Pandora.real();

        // The addSub order fixes on-screen order, so reordering these calls moves whole sections.
        addSub(topicSet);
        addSub(recommendSet);
        addSub(cacheSet);
        addSub(viewedSectionSet);
        addSub(moreSet);
    }

    @Override
    public void setNetBanner(BannerListEntity entity) {
    }

    @Override
    public void setNetTopic(TopicRecommendListEntity entity) {
        // A null entity leaves the topic set unchanged, while an empty topic list clears it.
        if (null==entity) {
            return;
        }

        if (Check.isListNullOrEmpty(entity.getTopicList())) {
            topicSet.clearAllData();
        }else {
            // The whole entity is stored as a single item, so this section holds at most one
            // entry.
            List<DataSet.Data> m = new ArrayList<>();
            m.add(entity);
            topicSet.setData(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_MORE, m));
        }
    }

    @Override
    public void setNetRecommend(RecommendListEntity entity) {
        if (null == entity) {
            return;
        }

        // Same rule as topics: null is ignored and an empty list clears the section.
        if (Check.isListNullOrEmpty(entity.getRecommendList())) {
            recommendSet.clearAllData();
        }else {
            List<DataSet.Data> m = new ArrayList<>();
            m.add(entity);
            recommendSet.setData(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_MORE, m));
        }
    }

    @Override
    public void setMoreTasks(List<DataSet.Data> m) {
        // Null or empty input clears moreSet, unlike appendNetTasks, which would throw on null.
        if (Check.isListNullOrEmpty(m)) {
            moreSet.clearAllData();
        }else {
            moreSet.setData(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_MORE, m));
        }
    }

    @Override
    public void appendNetTasks(List<DataSet.Data> m1) {
        List<DataSet.Data> m=new ArrayList<>(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_MORE, m1));
        moreSet.addAll(m);
    }

    @Override
    public void aheadNetTasks(List<DataSet.Data> m1) {
        // Several sub-sets change here, so the edits are grouped between startTransaction and
        // endTransaction.
        startTransaction();

        if (Check.isListNullOrEmpty(m1)) {
            //返回为空时，只删除摘要（digest为4）的数据
            if (cacheSet.getDataCount()>0) {
                for (int i = 0; i < cacheSet.getDataCount(); i++) {
                    DataSet.Data data=cacheSet.getDataByIndex(i);
                    if (data instanceof IndexItemEntity&&Digest.TOP==((IndexItemEntity)data).digest) {
                        cacheSet.remove(data);
                        // Stepping back keeps the index on the item that slid into the removed
                        // slot; for [A(TOP), B(TOP)], A goes at i=0, B moves to 0 and is checked
                        // next.
                        i--;
                    }
                }

                if (cacheSet.getDataCount()<=0) {
                    viewedSectionSet.clearAllData();
                }
            }else {
                // With no cached items there is nothing to divide, so the divider is cleared and
                // TOP digests are removed from moreSet instead.
                viewedSectionSet.clearAllData();
                if (moreSet.getDataCount()>0) {
                    for (int i = 0; i < moreSet.getDataCount(); i++) {
                        DataSet.Data data=moreSet.getDataByIndex(i);
                        if (data instanceof IndexItemEntity&&Digest.TOP==((IndexItemEntity)data).digest) {
                            moreSet.remove(data);
                            i--;
                        }
                    }
                }
            }
        }else {
            if (cacheSet.getDataCount()>0) {
                //删除缓存区的摘要数据，剩余数据移到更多数据的开头
                for (int i = 0; i < cacheSet.getDataCount(); i++) {
                    DataSet.Data data=cacheSet.getDataByIndex(i);
                    if (data instanceof IndexItemEntity&&Digest.TOP==((IndexItemEntity)data).digest) {
                        cacheSet.remove(data);
                        i--;
                    }
                }

                // Walking backwards while inserting at 0 keeps the order: cache [A,B,C] adds C,
                // then B, then A, and moreSet starts A,B,C.
                for (int i = cacheSet.getDataCount()-1; i >=0 ; i--) {
                    DataSet.Data data=cacheSet.getDataByIndex(i);
                    moreSet.add(0,data);
                }
                // New items fill the cache tagged PAGE_DROP, so module results for them are later
                // removed from cacheSet if empty.
                cacheSet.setData(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_DROP, m1));
                
                addViewedSection();
            }else {
                // First pull-down: the divider is shown even when moreSet is empty, and old TOP
                // digests are purged from moreSet.
                cacheSet.setData(collectWithRequests(ModuleRequestEntity.TypePage.PAGE_DROP, m1));
                addViewedSection();
                if (moreSet.getDataCount()>0) {
                    for (int i = 0; i < moreSet.getDataCount(); i++) {
                        DataSet.Data data=moreSet.getDataByIndex(i);
                        if (data instanceof IndexItemEntity&&Digest.TOP==((IndexItemEntity)data).digest) {
                            moreSet.remove(data);
                            i--;
                        }
                    }
                }
            }
        }
        
        endTransaction();
    }

    @Override
    public void notifyViewedItem(int positionStart) {
        //有更多数据时显示已查看分隔
        if (moreSet.getDataCount()<=0) {
            return;
        }

        addViewedSection();
    }

    @Override
    public void showModuleListTask(List<ModuleListEntity> moduleListEntities) {
        if (Check.isListNullOrEmpty(moduleListEntities)) {
            return;
        }

        startTransaction();

        // tasks is a separate list, so removing items from cacheSet or moreSet below does not
        // disturb this loop.
        List<IndexItemEntity> tasks=getTaskList();
        for (int i = 0; i < tasks.size(); i++) {
            DataSet.Data d=tasks.get(i);
            if (null==d) {
                continue;
            }

            if (d instanceof IndexItemEntity) {
                // Only collection-type items are placeholders waiting for module content.
                if (CollectionHelper.isCollectionType(((IndexItemEntity) d).getType())) {
                    //找到分类
                    for (ModuleListEntity moduleListEntity : moduleListEntities) {
                        // Every module entity is checked against the item, so more than one may
                        // match it.
                        if (collectionHelper.isCorrectPosition((IndexItemEntity) d, moduleListEntity)) {
                            if (Check.isListNullOrEmpty(moduleListEntity.getModuleEntityList())) {
                                //没有内容则删除，pageType为1时从缓存区删除
                                if (ModuleRequestEntity.TypePage.PAGE_DROP==moduleListEntity.getPageType()) {
                                    cacheSet.remove(d);
                                }else {
                                    moreSet.remove(d);
                                }
                            }else {
                                ((IndexItemEntity) d).setModuleEntityList(moduleListEntity.getModuleEntityList());
                            }
                        }
                    }
                }
            }
        }

        endTransaction();
    }

    public void clearTasks(){
        // Clears cached and more items only; topic, recommend and the divider remain.
        startTransaction();
        cacheSet.clearAllData();
        moreSet.clearAllData();
        endTransaction();
    }

    /**
     * Replaces the section with one new divider, so repeated calls never stack dividers.
     */
    private void addViewedSection(){
        List<DataSet.Data> d=new ArrayList<>();
        d.add(new ViewdSection());
        viewedSectionSet.setData(d);
    }

    public void removeViewdSection(){
        viewedSectionSet.clearAllData();
    }

    /**
     * Returns a new list of IndexItemEntity items, cacheSet first and then moreSet; other data
     * types are skipped.
     */
    public List<IndexItemEntity> getTaskList(){
        List<IndexItemEntity> m=new ArrayList<>();

        for (int i = 0; i < cacheSet.getDataCount(); i++) {
            DataSet.Data data=cacheSet.getDataByIndex(i);
            if (data instanceof IndexItemEntity) {
                m.add((IndexItemEntity) data);
            }
        }

        for (int i = 0; i < moreSet.getDataCount(); i++) {
            DataSet.Data data=moreSet.getDataByIndex(i);
            if (data instanceof IndexItemEntity) {
                m.add((IndexItemEntity) data);
            }
        }

        return m;
    }

    /**
     * Returns [id, lastScore] of the last item that is neither a collection type nor
     * "banner_detail". Both entries are "-1" when there are no items, and both stay null when
     * every item is excluded. For tasks [X article, Y collection], Y is skipped and X is returned.
     */
    public String[] getLastPartIdAndLastScore(){

        String[] a=new String[2];

        List<IndexItemEntity> m=getTaskList();

        if (Check.isListNullOrEmpty(m)) {
            a[0]="-1";
            a[1]="-1";
        }else {
            // Reverses only the fresh list from getTaskList, not the sub-sets, so the first match
            // is the last item shown.
            Collections.reverse(m);//反转

            for (IndexItemEntity data : m) {
                if (!CollectionHelper.isCollectionType(data.getType())&&!"banner_detail".equals(data.getType())) {
                    a[0]=String.valueOf(data.getId());
                    a[1]=data.lastScore;
                    break;
                }
            }
        }

        return a;
    }

    /**
     * Keeps every item in order and reports all non-null request parameters to the listener in a
     * single call, or makes no call when there are none.
     */
    private List<DataSet.Data> collectWithRequests(@ModuleRequestEntity.TypePage int type,List<? extends DataSet.Data> m){
        List<DataSet.Data> c=new ArrayList<>();
        List<ModuleRequestEntity> r=new ArrayList<>();
        for (DataSet.Data data : m) {
            if (null!= collectionHelper.getRequestParams(data)) {
                r.add(collectionHelper.getRequestParams(data));
            }
            c.add(data);
        }

        if (!Check.isListNullOrEmpty(r)) {
            recommendListener.onSetRequest(type, r);
        }

        return c;
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setOnRecommendSetListener(OnRecommendSetListener l) {
        this.recommendListener=l;
    }

    public interface OnRecommendSetListener {
        void onSetRequest(@ModuleRequestEntity.TypePage int type, List<ModuleRequestEntity> s);
    }
}
