/*
 * Flattens the ride-history screen into one adapter list. The list holds a user summary header,
 * then a subtitle followed by locally stored rides, then server rides, plus one state row when
 * neither ride list has entries. getCount and getItem work out every position from the three
 * section sizes, so the setters and removals only swap or edit a list and call notifyChanged. It
 * also supplies the sticky group headers, labelling server rows by their begin date and caching
 * each label by timestamp.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.support.annotation.CheckResult;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class TraceRecordDataSet extends DataSet implements Contact.DataModel, GroupDataSet {
    /**
     * Starts as the placeholder entity rather than null, so the header row is counted from the
     * first layout.
     */
    private RidingDetailEntity userTraceInfo = RidingDetailEntity.getNullRidingDetail();
    private List<RideData> localTraces;
    private List<NetTraceRecord> netTraces;
    private SectionSubTitleBean unuploadedTitle = new SectionSubTitleBean("未上传轨迹");
    /**
     * Label cache keyed by a record's begin time in milliseconds; key 0 is preset in the
     * constructor, so records without a time share the "earlier" label.
     */
    Map<Long, String> groupNames = new HashMap<Long, String>();
    private static final String MONTH_DAY_FORMAT = "MM月dd日";
    private static final String YEAR_MONTH_DAY_FORMAT = "yyyy年MM月dd日";

    private StateViewData stateData = new StateViewData();

    /**
     * Start of the current year, fixed when the data set is built; getGroupName compares against
     * it to decide whether a label shows the year.
     */
    private long yearStartMillis = TimeUtil.newDateTransformer(TimeUtil.getYear(TimeUtil.getCurrentTimeInLong()), 0, 1)
            .getMillisInLong();

    public TraceRecordDataSet() {
        this.groupNames.put(0L, "更早以前");
    }

    /**
     * True when both ride sections are empty; the header is not counted.
     */
    private boolean hasNoTraces() {
        int count = localCount() + netCount();
        return count == 0;
    }

    @Override
    public int getCount() {
        // Example: header, 2 local rides and 4 server rides give 1 + 3 + 4 = 8 rows; with no rides
        // it is 1 + 0 + 0 + 1 = 2, the header and the state row.
        int cnt = headerCount() + netCount() + localCount();
        if (hasNoTraces()) {
            cnt += 1;//state view
        }
        return cnt;
    }

    private int headerCount() {
        if (userTraceInfo == null) return 0;
        return 1;
    }

    private int localCount() {
        if (localTraces == null || localTraces.isEmpty()) return 0;
        // The extra row is the subtitle placed before the local rides; an empty list shows
        // neither.
        return localTraces.size() + 1;
    }

    private int netCount() {
        if (netTraces == null || netTraces.isEmpty()) return 0;
        return netTraces.size();
    }

    @Override
    public Data getItem(int position) {
        // With no rides the last row is always the state row.
        if (hasNoTraces() && (position + 1) >= getCount()) {
            return stateData;
        }
        if (position < headerCount()) {
            return userTraceInfo;
        } else if (position < (headerCount() + localCount())) {
            // Subtracts one more for the subtitle: with one header, position 1 gives -1 (the
            // subtitle) and position 2 gives local index 0.
            int index = position - headerCount() - 1;
            if (index < 0) {
                return unuploadedTitle;
            } else {
                return localTraces.get(index);

            }
        } else if (position < (headerCount() + localCount() + netCount())) {
            // With 1 header and 3 local rows (subtitle plus 2 rides), position 5 maps to server
            // index 1.
            int index = position - headerCount() - localCount();
            return netTraces.get(index);
        } else {
            return stateData;
        }
    }

    @Override
    public void setUserTraceInfo(RidingDetailEntity info) {
        userTraceInfo = info;
        // Null is replaced by the placeholder so headerCount stays at 1.
        if (userTraceInfo == null) {
            userTraceInfo = RidingDetailEntity.getNullRidingDetail();
        }
        notifyChanged();
    }

    @Override
    public void setLocalTraces(List<RideData> localTraces) {
        this.localTraces = localTraces;
        notifyChanged();
    }

    @Override
    public void setNetTraces(List<NetTraceRecord> netTraces) {
        if (this.netTraces != null) {
            this.netTraces.clear();
        }
        this.netTraces = netTraces;
        notifyChanged();
    }

    @Override
    public void appendNetTraces(List<NetTraceRecord> netTraces) {
        // Adds into the list last given to setNetTraces, so that list must be non-null and
        // modifiable before any append.
        this.netTraces.addAll(netTraces);
        notifyChanged();
    }

    @Override
    public String getGroupName(int adapterPosition) {
        // Non-server rows get an empty name; the activity's decoration ignores them as well.
        if (!isNetPosition(adapterPosition)) return "";

        long time = 0;
        NetTraceRecord t = (NetTraceRecord) getItem(adapterPosition);
        if (null != t)
            time = t.getBeginTime();

        if (this.groupNames.containsKey(time)) {
            return this.groupNames.get(time);
        }

        String res;
        // Rides from this year show month and day only; older rides add the year.
        if (time >= yearStartMillis) {
            res = TimeUtil.getTime(time, new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.CHINA));
        } else {
            res = TimeUtil.getTime(time, new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA));
        }
        this.groupNames.put(time, res);
        return res;

    }

    /**
     * 映射后是否在网络数据中
     *
     * @param adapterPosition 适配器位置
     */
    public boolean isNetPosition(int adapterPosition) {
        if (adapterPosition < headerCount() + localCount()) return false;  // Header & Locals
        if (hasNoTraces() && (adapterPosition + 1) >= getCount()) {
            return false;
        }

        // Same as position < header + local + net; with counts 1, 3 and 4, positions 4 to 7 are
        // server rows.
        return ((adapterPosition + 1) <= headerCount() + localCount() + netCount());
    }

    public void removeNetTrace(int traceId) {
        // Removes only the first record with a matching id; notifyChanged runs even when nothing
        // matched.
        if (netTraces != null) {
            // 遍历查找并移除
            for (int i = 0; i < netTraces.size(); i++) {
                try {
                    NetTraceRecord record = netTraces.get(i);
                    if (record.getTraceId() == traceId) {
                        netTraces.remove(i);
                        break;
                    }
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            notifyChanged();
        }
    }

    /**
     * 是否为本地轨迹条目（不含小标题）
     */
    public boolean isLocalPosition(int pos) {
        if (localCount() <= 0) return false;
        // Starting strictly after the header skips the subtitle: with one header and 2 rides, only
        // positions 2 and 3 qualify.
        return pos > headerCount() && pos < headerCount() + localCount();
    }

    @CheckResult
    public boolean removeLocalTrace(RideData rideData) {
        if (rideData == null) return false;
        if (localCount() > 0) {
            for (int i = 0; i < localTraces.size(); i++) {
                if (rideData.equals(localTraces.get(i))) {
                    localTraces.remove(i);
                    notifyChanged();
                    return true;
                }
            }
        }
        return false;
    }
}
