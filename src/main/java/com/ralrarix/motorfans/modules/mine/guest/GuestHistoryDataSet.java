/*
 * Visitor list that also names the day groups for the sticky header decoration and tells the
 * divider where a day ends. getGroupName turns an item's timestamp into a date label and caches it
 * per timestamp, and isLastInDay compares the day keys of neighbouring items.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.rvdecoration.listener.GroupDataSet;

class GuestHistoryDataSet extends DataSet.ListDataSet<GuestBeanComplex> implements GroupDataSet {
    /**
     * Label per exact timestamp; 0 is preloaded with the "earlier" label, so an item without a
     * timestamp maps to it.
     */
    Map<Long, String> groupNameCache = new HashMap<>();
    /**
     * Computed once, in the constructor, from the year that is current at that moment.
     */
    private long thisYearStartMillis;
    private static final String MONTH_DAY_FORMAT = "MM月dd日";
    private static final String YEAR_MONTH_DAY_FORMAT = "yyyy年MM月dd日";

    public GuestHistoryDataSet() {
        int currentYear = TimeUtil.getYear(TimeUtil.getCurrentTimeInLong());
        thisYearStartMillis = TimeUtil.newDateTransformer(currentYear, 0, 1).getMillisInLong();
        groupNameCache.put(0L, "更早以前");
    }

    /**
     * @param index 会传入 FooterView 的index
     */
    @Override
    public String getGroupName(int index) {
        //越界时让getGroupName返回空字符串。
        if (getCount() <= index || index <= -1) return "";
        // A null bean keeps 0 and so gets the preloaded label.
        long timeStamp = 0;
        GuestBeanComplex bean = getItem2(index);
        if (bean != null) {
            timeStamp = bean.getTimeStamp();
        }
        if (groupNameCache.containsKey(timeStamp)) {
            return groupNameCache.get(timeStamp);
        } else {
            String item;
            // Timestamps from this year leave out the year: a date in the current year is
            // formatted with MM月dd日, one from an earlier year with yyyy年MM月dd日.
            if (timeStamp >= thisYearStartMillis) {
                item = TimeUtil.getTime(timeStamp, new SimpleDateFormat(MONTH_DAY_FORMAT, Locale.CHINA));
            } else {
                item = TimeUtil.getTime(timeStamp, new SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.CHINA));
            }
            groupNameCache.put(timeStamp, item);
            return item;
        }

    }

    /**
     * 判断该位置的访客记录是否为当天的最后一条（或越界、列表末尾）
     * @param position 访客列表中的位置
     */

    public boolean isLastInDay(int position) {
        int count = getCount();

        //越界，多半是footerview被中了
        if (position >= count) {
            Debug.d("bug occurs?may be footer shown");
            return true;
        }

        // The item below, at position + 1. A day ends where dayKey
        // changes between the two.
        int nextPosition = position + 1;
        // The final item counts as the end of a day.
        if (nextPosition >= count) {
            Debug.d("it is the tail of all");
            return true;
        }

        try {
            GuestBeanComplex current = (GuestBeanComplex) getItem(position);
            GuestBeanComplex next = (GuestBeanComplex) getItem(nextPosition);
            // Null neighbours give false, so a divider is drawn, while read errors give true.
            if (current == null || next == null) {
                Debug.e("should not have null in data");
                return false;
            }
            // For example, items 3 and 4 with different day keys make position 3 the last of its
            // day.
            return !current.getDayKey().equals(next.getDayKey());
        } catch (Exception e) {
            return true;
        }

    }
}
