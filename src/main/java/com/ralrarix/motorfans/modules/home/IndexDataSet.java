/*
 * Holds the home feed as four sub data sets, joined in a fixed order: shortcut entries, today's
 * topic, the refresh-count banner and the main feed. Pull-to-refresh drops pinned items, puts a
 * "last viewed" divider at the top and inserts new items above it. Load-more appends items and
 * cached data replaces the main feed. Collection cards are filled later: their request parameters
 * go to OnDataSetListener, and the responses come back through setCollectionDatas. Multi-step
 * edits run inside startTransaction/endTransaction.
 */
package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.ViewdSection;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.recommend.IHomeDataDispose;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexDropCntVoImpl;
import com.ralrarix.motorfans.modules.home.vo.IndexTopicKingVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class IndexDataSet extends PandoraWrapperRvDataSet<DataSet.Data> implements IHomeDataDispose {
    /**
     * Decides which items are collection cards, builds their request parameters and matches
     * responses back to cards.
     */
    CollectionHelper collectionHelper = new CollectionHelper();
    /**
     * Only one listener is held; while it is null, collection requests and refresh counts go
     * unreported.
     */
    OnDataSetListener listener;
    RealDataSet<DataSet.Data> topicKingDataSet = Pandora.real();
    RealDataSet<DataSet.Data> todayTopicDataSet = Pandora.real();
    RealDataSet<DataSet.Data> dropCntDataSet = Pandora.real();
    RealDataSet<DataSet.Data> mainDataSet = Pandora.real();

    /**
     * A single divider instance. Every insertion first removes it, so the feed holds at most one
     * copy of it.
     */
    ViewdSection lastViewedSection;

    public IndexDataSet() {
        // The addSub order below sets the on-screen order of the four sections.
        super(Pandora.wrapper());

        // 顺次拼接DataSet
        addSub(topicKingDataSet);
        addSub(todayTopicDataSet);
        addSub(dropCntDataSet);
        addSub(mainDataSet);
        // This only adds and never replaces, so each call appends one more shortcut entry.
        initTopicKingDatas();

        lastViewedSection = new ViewdSection();
    }

    /**
     * 初始化“车型频道”等数据
     */
    public void initTopicKingDatas() {
        //车型频道/经销商/附近的人数据
        List<HomeTopItem> list = new ArrayList<>();
        // Five fixed shortcuts, each with a label, an icon and a type key, all wrapped in one
        // IndexTopicKingVoImpl item.
        list.add(new HomeTopItem("新车上市", R.drawable.home_icon_new, "", "type_car_new", ""));
        list.add(new HomeTopItem("热门车型", R.drawable.home_icon_hot, "", "type_hot", ""));
        list.add(new HomeTopItem("车辆对比", R.drawable.home_icon_pk, "", "type_pk", ""));
        list.add(new HomeTopItem("经销商", R.drawable.home_icon_jingxiaoshang, "", "type_AGENCY", ""));
        list.add(new HomeTopItem("附近的人", R.drawable.home_icon_people, "", "type_near_user", ""));
        topicKingDataSet.add(new IndexTopicKingVoImpl(list));
    }

    @Override
    public void setTodayTopicDatas(TopicRecommendListEntity entity) {
        // A null entity leaves the current section untouched. An empty topic list clears the
        // section. Otherwise the section is replaced by a single item built from the entity.
        if (null == entity) return;

        todayTopicDataSet.startTransaction();

        if (Check.isListNullOrEmpty(entity.getTopicList())) {
            // 当前话题缓存数据没有话题列表数据，清空所有数据
            todayTopicDataSet.clearAllData();
        } else {
            // The entity is wrapped in a one-element list because Utility.transform converts
            // lists.
            List data = new ArrayList<>();
            data.add(entity);
            todayTopicDataSet.setData(Utility.transform(data));
        }
        todayTopicDataSet.endTransaction();
    }


    @Override
    public void setCollectionDatas(List<ModuleListEntity> datas) {
        // For each main-feed card that is a collection type, every response entry at a matching
        // position is applied. An empty module list removes the card, and a non-empty one replaces
        // its modules; if several entries match, the last one wins.
        if (Check.isListNullOrEmpty(datas)) return;

        startTransaction();

        Callback:
        // 遍历mainDataSet
        for (int i = 0; i < mainDataSet.getDataCount(); i++) {
            DataSet.Data vi = mainDataSet.getDataByIndex(i);
            if (null == vi || !(vi instanceof IndexCollectionVoImpl))
                continue Callback;

            // 判断mainDataSet的Data是否为聚合类型Data
            IndexCollectionVoImpl voImpl = (IndexCollectionVoImpl) vi;
            if (!collectionHelper.isCollectionType(voImpl.getType())) continue Callback;

            // 如果列表datas的类型和位置数据与voImpl对上了，则更新数据
            Modify:
            for (ModuleListEntity x : datas) {
                if (!collectionHelper.isCorrectPosition(voImpl, x)) continue Modify;

                // 聚合数据是空的话，直接删除此Data
                if (Check.isListNullOrEmpty(x.getModuleEntityList())) {
                    mainDataSet.remove(vi);
                    // Removing the card shifts the following items down, so the index steps back
                    // and the item now at i is not skipped.
                    i--;
                    continue Callback;
                }

                voImpl.setModuleList(x.getModuleEntityList());
            }
        }
        endTransaction();
        notifyChanged();
    }

    @Override
    public void appendMoreDatas(List<DataSet.Data> datas) {
        // Page type 2 marks collection requests from load-more. Drop refresh uses page type 1.
        List<DataSet.Data> newDatas = collectRequests(ModuleRequestEntity.TypePage.PAGE_MORE, datas);
        // collectRequests returns every input item in order, so all of them are appended; only the
        // collection requests are split off for the listener.
        mainDataSet.addAll(newDatas);
    }

    @Override
    public void addDropDatas(List<DataSet.Data> datas) {
        // An empty refresh removes only the divider and sends no count to the listener.
        if (Check.isListNullOrEmpty(datas)) {
            // 下拉刷新数据为空的话，只需要去掉分界线
            mainDataSet.remove(lastViewedSection);
        } else {
            // Inserting each item at index 0 reverses the order, so the list is reversed first.
            // For example, [A,B,C] becomes [C,B,A], and the inserts give A,B,C above the divider.
            // The reverse changes the caller's list.
            Collections.reverse(datas);
            List<ModuleRequestEntity> requests = new ArrayList<>();
            startTransaction();
            //删除置顶数据
            removeDigestData();

            // 第一次安装app进入首页datas为空，避免出现多余的分割线
            if (mainDataSet.getDataCount() > 0) addLastViewedItem();
            int cnt = 0;
            for (DataSet.Data data : datas) {
                // 收集聚合列表请求参数
                ModuleRequestEntity request = collectionHelper.getRequestParams(data);
                if (null != request) requests.add(request);
                mainDataSet.add(0, data);

                // 过滤更新分界线的新数据cnt
                if (data instanceof BaseItemVo) {
                    if (Digest.TOP == ((BaseItemVo) data).getDigest()) {
                        continue;
                    } else {
                        cnt++;
                    }
                }
            }
            endTransaction();
            // 返回最新更新的文章数量
            if (null != listener) listener.onDisplayDropCntResult(cnt);
            // Collection requests are reported only after the transaction ends, tagged as coming
            // from a refresh.
            if (!Check.isListNullOrEmpty(requests) && null != listener) {
                listener.onCollectionRequest(ModuleRequestEntity.TypePage.PAGE_DROP, requests);
            }
        }
    }

    @Override
    public void addCacheDatas(List<DataSet.Data> datas) {
        // Replaces the whole main feed and requests no collection data.
        mainDataSet.setData(datas);
    }

    @Override
    public void addLastViewedItem() {
        // 先删除后添加，保证分界线只有一个，位置在最上方
        mainDataSet.remove(lastViewedSection);
        mainDataSet.add(0, lastViewedSection);
    }

    @Override
    public void removeLastViewedItem() {
        startTransaction();
        mainDataSet.remove(lastViewedSection);
        endTransaction();
    }

    /**
     * 收集聚合列表请求参数
     */
    private List<DataSet.Data> collectRequests(int pageType, List<DataSet.Data> datas) {
        List<DataSet.Data> newDatas = new ArrayList<>();
        List<ModuleRequestEntity> requests = new ArrayList<>();

        for (DataSet.Data data : datas) {
            ModuleRequestEntity request = collectionHelper.getRequestParams(data);
            if (null != request) requests.add(request);
            newDatas.add(data);
        }
        if (!Check.isListNullOrEmpty(requests) && null != listener) {
            listener.onCollectionRequest(pageType, requests);
        }
        return newDatas;
    }

    @Override
    public void removeDigestData() {
        // Removes every pinned (Digest.TOP) item through the iterator. It has no transaction of
        // its own and relies on the caller's.
        if (mainDataSet.getDataCount() == 0) return;
        Iterator<DataSet.Data> iterator = mainDataSet.iterator();
        while (iterator.hasNext()) {
            DataSet.Data data = iterator.next();
            if (data != null && data instanceof BaseItemVo) {
                if (Digest.TOP == ((BaseItemVo) data).digest) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public List<DataSet.Data> getTaskList() {
        List<DataSet.Data> taskList = new ArrayList<>();
        for (DataSet.Data data : mainDataSet) {
            taskList.add(data);
        }
        return taskList;
    }

    @Override
    public void setDropCntDatas(int cnt) {
        // The banner is cleared first, so a cnt of zero or less leaves the section empty.
        startTransaction();
        dropCntDataSet.clearAllData();

        if (cnt > 0) {
            dropCntDataSet.add(new IndexDropCntVoImpl(cnt));
        }
        endTransaction();
    }

    /**
     * Returns the id and lastScore of the last main-feed BaseItemVo that is neither a collection
     * card nor a "banner_detail" item. For example, a feed ending [article X, banner] gives X's
     * values. An empty feed gives "-1","-1", and a feed with no qualifying item leaves both
     * entries null.
     */
    public String[] getLastPartIdAndLastScore() {
        String[] s = new String[2];
        if (0 == mainDataSet.getDataCount()) {
            s[0] = "-1";
            s[1] = "-1";
        } else {
            // 找出前返回当前加载数据中最后一条id,如果是聚合类型或者广告，则往前搜索一条
            CallBack:
            for (int i = mainDataSet.getDataCount() - 1; i >= 0; i--) {
                DataSet.Data data = mainDataSet.getDataByIndex(i);
                if (null != data && data instanceof BaseItemVo) {
                    if (collectionHelper.isCollectionType(((BaseItemVo) data).type)
                            || "banner_detail".equals(((BaseItemVo) data).type)) {
                        continue CallBack;
                    }
                    s[0] = ((BaseItemVo) data).id;
                    s[1] = ((BaseItemVo) data).lastScore;
                    break CallBack;
                }
            }
        }
        return s;
    }

    public interface OnDataSetListener {
        void onCollectionRequest(int pageType, List<ModuleRequestEntity> datas);

        void onDisplayDropCntResult(int cnt);
    }

    /**
     * Replaces any previously set listener.
     */
    public void addOnCollectionRequestListener(OnDataSetListener listener) {
        this.listener = listener;
    }
}
