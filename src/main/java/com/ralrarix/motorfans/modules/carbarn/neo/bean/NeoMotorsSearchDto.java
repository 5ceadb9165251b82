/*
 * Request state for a month-based motor search: an optional month, a mutable page number starting
 * at 1, and a fixed page size of 20. A null month marks the query as future and makes both month
 * strings null. The start and end months are formatted the same way, so a query always covers a
 * single month.
 */
package com.ralrarix.motorfans.modules.carbarn.neo.bean;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.Locale;

public final class NeoMotorsSearchDto implements Serializable{
    private static final int PAGE_SIZE = 20;
    @IntRange(from = 1)
    private int page = 1;
    @Nullable
    private final MonthBean monthBean;

    public NeoMotorsSearchDto(@Nullable MonthBean monthBean) {
        this.monthBean = monthBean;
    }

    @Nullable
    public MonthBean getMonthBean() {
        return monthBean;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public String getStartMonth() {
        if (null == monthBean) return null;
        int year = monthBean.getYear();
        int month = monthBean.getMonth();
        // Writes the year followed by a zero-padded two-digit month. For example, 2020 and 3 give
        // "202003".
        return String.format(Locale.CHINESE, "%d%02d", year, month);
    }

    public String getEndMonth() {
        if (null == monthBean) return null;
        int year = monthBean.getYear();
        int month = monthBean.getMonth();
        return String.format(Locale.CHINESE, "%d%02d", year, month);
    }

    public boolean isFuture() {
        return null == monthBean;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }
}
