package com.ralrarix.motorfans.data.ctr;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

/**
 * Contract for CTR collection: list exposures are recorded when given directly or on scroll stops,
 * and clicks are recorded per item.
 */
public interface ICtrAction {

    /**
     * @param pageId  页面id，见 @{TrackDefine}
     * @param eventId 事件id，见 @{TrackDefine}
     * @param voList   要投放与点击的主数据
     */
    void cacheCtrVoData(String pageId, String eventId, List<CtrVO> voList);
    /**
     * 为列表注入滑动统计
     *
     * @param recyclerView
     * @param pageId       页面id，见 @{TrackDefine}
     * @param eventId      事件id，见 @{TrackDefine}
     */
    void injectRvData(final String pageId,
                      final String eventId,
                      RecyclerView recyclerView,
                      final PandoraWrapperRvDataSet<DataSet.Data> dataSet
    );

    /**
     * 记录单个条目的点击。
     *
     * @param realityId
     */
    void updateClickTimes2Item(String realityId, String realityType);
}
