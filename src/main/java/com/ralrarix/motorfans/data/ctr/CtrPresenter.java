/*
 * Turns list content into CTR records and feeds them to the shared CtrMemoryCache. injectRvData
 * adds a scroll listener that, each time the list comes to rest, collects the visible items and
 * passes them to cacheCtrVoData. cacheCtrVoData turns each item into an exposure record.
 * updateClickTimes2Item later records a click under the page and event ids saved by injectRvData.
 * Both paths run the type through MotorTypeConfig.getClassifyType, so an item's exposure and its
 * click share one cache key. updateCtr and reset forward to the shared cache, so they act on
 * records from every presenter.
 */
package com.ralrarix.motorfans.data.ctr;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class CtrPresenter implements ICtrAction {

    /**
     * Set only by injectRvData and read by updateClickTimes2Item. A click recorded before
     * injectRvData has run builds its key with the text "null" in place of both ids.
     */
    String pageId;
    String eventId;

    /**
     * This annotation type serves only as a namespace for the event id constants that
     * getDetailEventId returns.
     */
    public @interface DetailEventId {
        // 动态
        String ESSAY_EVENT_ID = "A_YJ0142000870";
        String MOMENT_EVENT_ID = "A_DT0042000871";
        // 魔友说（含魔友说，魔友圈）
        String TOPIC_EVENT_ID = "A_H1T0051000872";
        // 领袖说（含领袖说，魔友圈）
        String OPINION_EVENT_ID = "A_H1T0052000873";
    }

    /**
     * 获取不同类型动态的事件id
     */
    public String getDetailEventId(String momentType) {
        // A switch on a String throws NullPointerException for null, so momentType must not be
        // null. topic_detail, opinion_detail and moment_detail each have their own id. Every other
        // code, essay_detail included, falls through to ESSAY_EVENT_ID.
        switch (momentType) {
            case MotorTypeConfig.MOTOR_TOPIC:// 魔友说
                return DetailEventId.TOPIC_EVENT_ID;
            case MotorTypeConfig.MOTOR_OPINION:// 领袖说
                return DetailEventId.OPINION_EVENT_ID;
            case MotorTypeConfig.MOTOR_MOMENT:// 动态
                return DetailEventId.MOMENT_EVENT_ID;
            default:
                return DetailEventId.ESSAY_EVENT_ID;
        }
    }

    /**
     * 缓存CTR数据
     *
     * @param pageId  页面id，见 @{TrackDefine}
     * @param eventId 事件id，见 @{TrackDefine}
     * @param items   要投放与点击的主数据
     */
    @Override
    public void cacheCtrVoData(String pageId, String eventId, List<CtrVO> items) {
        // The parameters are copied into final locals so that the anonymous Action can capture
        // them.
        final String pageId_ = pageId;
        final String eventId_ = eventId;
        final List<CtrVO> items_ = items;

        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                CtrEntity tempEntity;
                for (CtrVO temp : items_) {
                    tempEntity = new CtrEntity();
                    tempEntity.setReality_id(temp.getId());
                    // The type is classified here so that a moment item shown in the list and
                    // clicked later both map to essay_detail, and so to the same key.
                    tempEntity.setReality_type(MotorTypeConfig.getClassifyType(temp.getType()));
                    tempEntity.setPage_id(pageId_);
                    tempEntity.setEventId(eventId_);
                    tempEntity.setExposure_times(String.valueOf(1));
                    tempEntity.setClick_times(String.valueOf(0));
                    tempEntity.setReality_name(temp.getSubject());
                    // Each item becomes one exposure with clicks at "0". put drops keys that are
                    // already cached.
                    CtrMemoryCache.getInstance().put(tempEntity.getCtrKey(), tempEntity);
                }
            }
        });
    }

    @Deprecated
    public void cacheCtrData(String pageId, String eventId, List<ItemEntity2> items) {
        final String pageId_ = pageId;
        final String eventId_ = eventId;
        final List<ItemEntity2> items_ = items;

        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                CtrEntity tempEntity;
                for (ItemEntity2 temp : items_) {
                    tempEntity = new CtrEntity();
                    tempEntity.setReality_id(String.valueOf(temp.id));
                    tempEntity.setReality_type(MotorTypeConfig.getClassifyType(temp.type));
                    tempEntity.setPage_id(pageId_);
                    tempEntity.setExposure_times(String.valueOf(1));
                    tempEntity.setClick_times(String.valueOf(0));
                    tempEntity.setEventId(eventId_);
                    tempEntity.setReality_name(temp.subject);
                    CtrMemoryCache.getInstance().put(tempEntity.getCtrKey(), tempEntity);
                }
            }
        });
    }

    /*
     * @param recyclerView
     * @param pageId       页面id，见 @{TrackDefine}
     * @param eventId      事件id，见 @{TrackDefine}
     * */
    @Override
    public void injectRvData(final String pageId,
                             final String eventId,
                             RecyclerView recyclerView,
                             final PandoraWrapperRvDataSet<DataSet.Data> dataSet
    ) {

        // The ids are saved for updateClickTimes2Item. Each call overwrites them, so clicks use
        // the ids of the list injected last.
        this.pageId = pageId;
        this.eventId = eventId;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition = -1;
            //第一个可见的position
            int firstVisiblePosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only settling into the idle state counts as an exposure. Items that pass by
                // while the list is still moving are not recorded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The list must use a LinearLayoutManager or a subclass of it. Any other
                    // layout manager throws ClassCastException at this cast.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    // 获取最后一个可见view的位置
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    List<CtrVO> targetIds = new ArrayList<>();
                    // When nothing is visible both positions are -1, and the i >= 0 check skips
                    // that index. Example: with positions 3 to 6 visible and an ad at 5, items 3
                    // and 4 are collected and items 5 and 6 are not.
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // Indices are checked against the current data set size. Items that are
                        // not BaseItemVo are skipped, but they do not end the loop.
                        if (i >= 0 && i < dataSet.getCount() && dataSet.getItem(i) instanceof BaseItemVo) {
                            BaseItemVo data = (BaseItemVo) dataSet.getDataByIndex(i);
                            if (TextUtils.equals(data.getType(), MotorTypeConfig.MOTOR_MOD_AD)) {
                                //遇到广告时停止收集，不上传广告数据；
                                break;
                            }
                            if (TextUtils.equals(data.getType(), MotorTypeConfig.INDEX_MICRO_VIDEO)) {
                                //将微视频模块的内容拆解出来，转成叶子数据进行记录；
                                DataSet.Data indexCollectionData = dataSet.getDataByIndex(i);
                                if (indexCollectionData != null && indexCollectionData instanceof IndexCollectionVoImpl) {
                                    IndexCollectionVoImpl tmpData = (IndexCollectionVoImpl) indexCollectionData;
                                    if (!Check.isListNullOrEmpty(tmpData.getModuleList())) {
                                        // Only the first module of a micro-video block is
                                        // recorded, under that module's own id, type and content.
                                        // A null first entry or an empty module list records
                                        // nothing for the block.
                                        ModuleEntity tmp = tmpData.getModuleList().get(0);
                                        if (tmp != null) {
                                            BaseItemVo temp = new BaseItemVo();
                                            temp.id = tmp.getMotorId();
                                            temp.type = tmp.getType();
                                            temp.title = tmp.getContent();
                                            targetIds.add(temp);
                                        }
                                    }
                                }
                            } else {
                                targetIds.add(data);
                            }
                        }
                    }
                    // This runs even for an empty list, in which case no record is made.
                    CtrPresenter.this.cacheCtrVoData(pageId, eventId, targetIds);
                }
            }
        });
    }

    /**
     * @param realityId
     * @param realityType 对应 @{MotorTypeConfig#xxx。
     */
    @Override
    public void updateClickTimes2Item(String realityId, String realityType) {
        // Builds a click record with an empty name and a classified type. Example: ("42",
        // "moment_detail") gets the key pageId,eventId,42,essay_detail, which matches the exposure
        // that cacheCtrVoData cached.
        CtrEntity tempCtrEntity = new CtrEntity(realityId, MotorTypeConfig.getClassifyType(realityType), pageId, eventId, "");
        updateCtrData(tempCtrEntity);
    }

    /**
     * @param pageId  页面id，见 @{TrackDefine}
     * @param eventId 事件id，见 @{TrackDefine}
     * @param items   要投放与点击的主数据
     */
    @Deprecated
    public void cacheCtrData2(String pageId, String eventId, List<IndexItemEntity> items) {
        final String pageId_ = pageId;
        final String eventId_ = eventId;
        final List<IndexItemEntity> items_ = items;

        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                CtrEntity tempEntity;
                for (IndexItemEntity temp : items_) {
                    tempEntity = new CtrEntity();
                    tempEntity.setReality_id(String.valueOf(temp.id));
                    tempEntity.setReality_type(MotorTypeConfig.getClassifyType(temp.type));
                    tempEntity.setPage_id(pageId_);
                    tempEntity.setEventId(eventId_);
                    tempEntity.setExposure_times(String.valueOf(1));
                    tempEntity.setClick_times(String.valueOf(0));
                    // getTitle() is dereferenced directly, so it must not be null for any item in
                    // the list.
                    tempEntity.setReality_name(temp.getTitle().toString());
                    CtrMemoryCache.getInstance().put(tempEntity.getCtrKey(), tempEntity);
                }
            }
        });
    }

    public void updateCtrData(CtrEntity ctrEntity) {
        CtrMemoryCache.getInstance().update(ctrEntity);
    }

    /**
     * Uploads every record in the shared cache, not only those of this presenter's page.
     */
    public void updateCtr() {
        CtrMemoryCache.getInstance().updateCtr();
    }

    public void reset() {
        CtrMemoryCache.getInstance().reset();
    }
}
