/*
 * Builds a year heading item from a collection timestamp in seconds. It works out the year and a
 * timestamp built from it once, and caches the result until the dateline changes.
 */
package com.ralrarix.motorfans.modules.mine.collect.vo;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;
import com.ralrarix.motorfans.modules.mine.collect.vh.YearSectionCardVHVO2;

import java.util.Locale;

public class YearSectionVOImpl extends CollectionDto implements YearSectionCardVHVO2 {

    private int year;
    /**
     * Null means not yet computed. It is filled together with year.
     */
    private Long dayStartMillis;

    public YearSectionVOImpl(Long dateline) {
        this.dateline = dateline;
    }

    public void setDateLine(Long dateline) {
        this.dateline = dateline;
        // Clearing the cache makes the next getter recompute the year from the new dateline.
        this.dayStartMillis = null;
    }

    @Override
    public Long getDayStartMilliSecondTs() {
        if (dayStartMillis == null) {
            // dateline is in seconds, so it is scaled by 1000 to milliseconds before the year is
            // taken.
            year = TimeUtil.getYear(dateline * 1000L);
            // Fixed arguments 0 and 1 follow the year.
            dayStartMillis = TimeUtil.newDateTransformer(year, 0, 1).getMillisInLong();
        }
        return dayStartMillis;
    }

    @Override
    public CharSequence getYearSection() {
        // The year field is only set as a side effect of the timestamp getter, so it must run
        // first.
        if (dayStartMillis == null) {
            getDayStartMilliSecondTs();
        }
        // The year digits are followed by 年.
        return String.format(Locale.CHINESE, "%d年", year);
    }

    @Override
    public boolean needDivider() {
        return false;
    }
}
