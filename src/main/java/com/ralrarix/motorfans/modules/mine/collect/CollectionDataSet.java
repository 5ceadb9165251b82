/*
 * Holds collected entries for a list and inserts a year-section row wherever the year changes
 * between entries. Rows are appended through addItems, which compares each entry's year with the
 * row before it, or with the current year for the first row. Day values are cached per day-start
 * timestamp and reused by shouldDisplayTime to decide which rows start a new day. Deleting
 * rebuilds the section rows and notifies a listener when the list becomes empty.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;
import com.ralrarix.motorfans.modules.mine.collect.vo.YearSectionVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class CollectionDataSet extends PandoraRealRvDataSet<CollectionDto> {
    /**
     * Cache keyed by day-start timestamp, so entries on the same day share one YMD instead of
     * building a new one each time.
     */
    Map<Long, YMD> ymdCache = new HashMap<>();
    /**
     * Holds both entries and YearSectionVOImpl rows, in display order.
     */
    List<CollectionDto> items = new ArrayList<>();

    public CollectionDataSet() {
        super(Pandora.real());
    }

    @Override
    public CollectionDto getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        if (position >= 0 && position < getCount())
            return items.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public boolean shouldDisplayTime(int position) {
        if (position < 0 || position >= getCount())
            return false;

        // A row shows its day only when the day differs from the row above. Example: days A, A, B
        // give true, false, true.
        if (position == 0) {
            return true;
        } else {
            return !getItemYearMonthDay(position - 1).equals(getItemYearMonthDay(position));
        }
    }

    @NonNull
    public YMD getItemYearMonthDay(int position) {
        if (getCount() > position && position > -1) {
            long ts = getItem(position).getDayStartMilliSecondTs();
            if (ymdCache.containsKey(ts)) {
                return ymdCache.get(ts);
            } else {
                YMD ymd = new YMD(ts);
                ymdCache.put(ts, ymd);
                return ymd;
            }
        } else {
            // Out-of-range positions get a fixed 1970-01-01 value, so the result is never null.
            return new YMD(1970, 1, 1);
        }
    }

    public void setData(List<CollectionDto> data) {
        items.clear();
        addItems(data);
        notifyChanged();
    }

    public void appendData(List<CollectionDto> data) {
        addItems(data);
        notifyChanged();
    }


    /**
     * targetType is not used; entries match on String.valueOf(dto.id) alone, and every matching
     * entry is removed.
     */
    public void actionDelete(String targetId, String targetType) {
        if (Check.isListNullOrEmpty(items)) {
            return;
        } else {
            startTransaction();
            Iterator<CollectionDto> iterator = items.iterator();
            while (iterator.hasNext()) {
                CollectionDto dto = iterator.next();
                if (String.valueOf(dto.id).equals(targetId)) {
                    iterator.remove();
                }
            }
            // Year-section rows are rebuilt from the remaining items.
            List<CollectionDto> remaining = new ArrayList<>();
            for (CollectionDto item : items) {
                if (!(item instanceof YearSectionVOImpl)) {
                    remaining.add(item);
                }
            }
            items.clear();
            addItems(remaining);

            endTransaction();
            notifyChanged();
            // The listener fires only after a delete, not when setData is given an empty list.
            if (items.isEmpty() && null != emptyListener) {
                emptyListener.onDatasEmpty();
            }
        }

    }

    private void addItems(List<CollectionDto> list) {
        // Null entries in the list are skipped.
        if (null == list || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (null != list.get(i)) {
                YMD last;


                if (items.size() > 0) {
                    int pos = items.size() - 1;
                    last = getItemYearMonthDay(pos);
                } else {
                    // With no rows yet, the current year is the reference, so a first entry from
                    // the current year gets no section above it.
                    Calendar calendar = Calendar.getInstance();
                    last = new YMD(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }

                long tmp = list.get(i).getDayStartMilliSecondTs();
                YMD cur;
                if (ymdCache.containsKey(tmp)) {
                    cur = ymdCache.get(tmp);
                } else {
                    cur = new YMD(tmp);
                    ymdCache.put(tmp, cur);
                }

                // Example: in the current year, on an empty set, entries from this year, this
                // year, last year give entry, entry, section, entry. The section row is built from
                // the entry's getDateline value.
                if (null != last
                        && last.getYear() != cur.getYear()) {
                    long millisecond = list.get(i).getDateline();

                    items.add(new YearSectionVOImpl(millisecond));
                }

                items.add(list.get(i));

            }

        }

    }


    /**
     * Single listener; adding another replaces the previous one.
     */
    OnDatasDeleteEmptyListener emptyListener;

    public void addOnDatasDeleteEmptyListener(OnDatasDeleteEmptyListener listener) {
        this.emptyListener = listener;
    }

    public interface OnDatasDeleteEmptyListener {
        void onDatasEmpty();
    }
}
