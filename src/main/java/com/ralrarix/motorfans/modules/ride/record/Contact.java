/*
 * Declares the contract of the ride-record screen. The presenter loads and deletes local and
 * server ride traces and loads the user's ride summary, and the view receives full lists, appended
 * pages and removals. Separate interfaces cover local trace storage, a data model fed with the
 * same results, and click callbacks for local and server rows.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.CheckResult;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import java.util.List;

interface Contact {

    interface Presenter extends IBasePresenter<View>{
        /**
         * Page size for server traces: 0x14, which is 20 records per page.
         */
        int NET_TRACE_PAGE_SIZE = 0x14;
        void fetchAllLocalTrace(int uid);
        void deleteLocalTrace(RideData rideData,int uid);
        void fetchUserTraceInfo(int uid,OnRetryClickListener retryClick);//用户骑行信息整合
        void fetchNetTrace(int uid,int page,OnRetryClickListener retryClick);
        void deleteNetTrace(int rideId,int uid);
    }

    interface View extends ICommonView{
        void setLocalTraces(List<RideData> list);
        void removeLocalTrace(RideData rideData);

        void setUserTraceInfo(RidingDetailEntity entity);

        void setNetTraces(List<NetTraceRecord> list);
        /**
         * page tells the view which page the appended records belong to.
         */
        void appendNetTraces(int page,List<NetTraceRecord> list);
        void removeNetTrace(int rideId);

        /**
         * Receives a listener the view can use to retry the page that failed.
         */
        void onLoadMoreError(OnRetryClickListener listener);
    }

    interface LocalTraceRecordDao{
        List<RideData> fetchAllLocalTrace(int uid);
        /**
         * Callers must use the returned flag, which reports whether the deletion succeeded.
         */
        @CheckResult
        boolean deleteLocalTrace(RideData traceRecord,int uid);
    }

    interface DataModel{
        void setLocalTraces(List<RideData> list);
        void setUserTraceInfo(RidingDetailEntity entity);
        void setNetTraces(List<NetTraceRecord> list);
        void appendNetTraces(List<NetTraceRecord> list);
    }

    interface LocalItemInteract{
        void navigate2detail(RideData rideData);
    }

    interface NetItemInteract{
        void navigate2detail(NetTraceRecordVO netTraceRecordVO);
    }

}
