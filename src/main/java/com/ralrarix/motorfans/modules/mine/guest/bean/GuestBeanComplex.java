/*
 * Wraps a guest record for the guest list, deriving a day key and a parsed time stamp from its
 * dateline string. Both are computed lazily on first use and cached, and the record binds itself
 * into the list view holder.
 */
package com.ralrarix.motorfans.modules.mine.guest.bean;

import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.modules.mine.guest.GuestListAdapter;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;

public class GuestBeanComplex extends GuestBean implements
        DataSet.Data<GuestBeanComplex, GuestListAdapter.AbsGuestListViewHolder>, GenderTag {

    public static final String ORIGIN_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private transient String dayKey;

    /**
     * The value -1 means the dateline has not been parsed yet. A negative parse result is never
     * kept, so it is parsed again on every call.
     */
    private transient long timeStamp = -1;

    public String getDayKey() {
        if (TextUtils.isEmpty(dayKey)) {
            dayKey = computeDayKey();
        }
        return dayKey;
    }

    public long getTimeStamp() {
        if (timeStamp < 0) {
            timeStamp = TimeUtil.parseData2Stamp(getDateline(), ORIGIN_FORMAT);
        }
        return timeStamp;
    }

    /**
     * An empty dateline gives "#". Otherwise the result is the text before the first space, which
     * is the yyyy-MM-dd part of an ORIGIN_FORMAT value, or the whole string when there is no
     * space.
     */
    private String computeDayKey() {
        String ds = getDateline();

        if (TextUtils.isEmpty(ds)) {
            return "#";
        }

        if (ds.contains(" ")) {
            return ds.split(" ")[0];
        }

        return ds;
    }

    @Override
    public void setToViewHolder(GuestListAdapter.AbsGuestListViewHolder holder) {
        holder.setData(this);
    }

    public static String getDisplayBrief(GuestBeanComplex guest){
        if (guest == null || TextUtils.isEmpty(guest.getSignature())){
            return "TA太快了，说什么都听不清！";
        }else{
            return guest.getSignature();
        }
    }
}
