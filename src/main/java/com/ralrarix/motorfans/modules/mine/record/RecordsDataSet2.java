/*
 * Keeps the post-record list grouped by year. Each year is one child adapter whose first element
 * is a year header, followed by that year's items in the order they arrive. replaceData and
 * appendData put every non-null item into its year group inside a transaction and then notify;
 * clearAll empties without notifying. The index helpers answer, for a flat position, which
 * calendar day it falls on and whether it starts a new day or has a next element in the same year
 * group. Day values are cached per timestamp.
 */
package com.ralrarix.motorfans.modules.mine.record;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;
import com.ralrarix.motorfans.modules.mine.collect.vh.YearSectionCardVHVO2;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.PandoraException;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

class RecordsDataSet2 {
    @NonNull
    protected final PandoraWrapperRvDataSet<DataSet.Data> dataSet;

    public RecordsDataSet2(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @NonNull
    public PandoraWrapperRvDataSet<DataSet.Data> getDataSet() {
        return dataSet;
    }

    /**
     * 替换数据
     *
     * @param data 新的数据。可为null 或empty
     */
    public void replaceData(List<PostRecordItemBean> data) {
        // Clearing both the flat data and the year children stops old groups from taking new
        // items. A null or empty list leaves the set empty but still sends a notice.
        dataSet.startTransaction();
        dataSet.clearAllData();
        dataSet.clearAllChildren();
        if (data != null && !data.isEmpty()) {
            for (PostRecordItemBean postRecordItemBean : data) {
                if (null == postRecordItemBean) continue;

                findOrCreateYearAdapter(postRecordItemBean)
                        .add(postRecordItemBean);
            }
        }
        dataSet.endTransaction();
        dataSet.notifyChanged();
    }

    /**
     * 追加数据
     *
     * @param data 新的数据。可为null 或empty
     */
    public void appendData(List<PostRecordItemBean> data) {
        // With nothing to add there is no transaction and no notice.
        if (data == null || data.isEmpty()) return;

        dataSet.startTransaction();
        for (PostRecordItemBean postRecordItemBean : data) {
            if (null == postRecordItemBean) continue;

            // An item joins an existing year group when one matches, so a page that continues the
            // same year extends that group instead of adding a second header.
            findOrCreateYearAdapter(postRecordItemBean)
                    .add(postRecordItemBean);
        }
        dataSet.endTransaction();
        dataSet.notifyChanged();
    }

    /**
     * 查找或创建 对应日期的集合
     *
     * @param data 日期数据
     * @return 对应年份的子集合
     */
    @NonNull
    private PandoraBoxAdapter<DataSet.Data> findOrCreateYearAdapter(@NonNull PostRecordItemBean data) {

        // Datelines are in seconds and are scaled to milliseconds before the year is taken; for
        // example, 1,000 seconds becomes 1,000,000 ms.
        String alias = toYearAlias(data);

        // Existing groups are checked from the last child backwards, and the first one with the
        // same year alias is reused.
        for (int index = dataSet.getDataSet().getChildCount() - 1; index >= 0; index--) {
            PandoraBoxAdapter<DataSet.Data> tmp = dataSet.getChild(index);
            if (null == tmp) continue;
            if (TextUtils.equals(String.valueOf(alias), tmp.getAlias())) return tmp;
        }

        // When nothing matches, a new group is made and given the alias only if no other child
        // already uses it. A failed setAlias is printed, and the group is kept without an alias.
        PandoraBoxAdapter<DataSet.Data> result = Pandora.real();
        if (Pandora.checkAliasUnique(dataSet.getDataSet(), String.valueOf(alias))) {
            try {
                result.setAlias(String.valueOf(alias));
            } catch (PandoraException e) {
                e.printStackTrace();
            }
        }

        // The header holds the millisecond start of the item's year, built from that year with
        // month 0 and day 1. It is added before any item, so it is the group's first element.
        long yearStartMillis = TimeUtil.newDateTransformer(TimeUtil.getYear(data.getDateline() * 1000L), 0, 1)
                .getMillisInLong();
        result.add(new YearSectionVOImpl(yearStartMillis));
        dataSet.addSub(result);
        return result;
    }

    /**
     * 日期对应的alias
     * 默认是  年
     *
     * @param data 数据
     * @return 该数据对应的alias
     */
    protected String toYearAlias(PostRecordItemBean data) {
        return String.valueOf(TimeUtil.getYear(data.getDateline() * 1000L));
    }

    public int getCount() {
        return dataSet.getCount();
    }

    /**
     * 该item与其后一项 是否在同一个个section
     *
     * @param index 起始位置
     * @return 是否在同一个section
     */
    public boolean hasNextInSameSection(int index) {
        // Negative indexes and the last flat position have no following element.
        if (index < 0) return false;

        if (index + 1 >= getCount()) return false;

        Pair<PandoraBoxAdapter<DataSet.Data>, Integer> dataPostion
                = dataSet.retrieveAdapterByDataIndex2(index);
        if (null == dataPostion) return false;

        if (null == dataPostion.first
                || null == dataPostion.second
        ) return false;

        // Inside a group, local position 0 is the year header. The result is true only past the
        // header and when another element follows in the group. Example: a header plus three items
        // gives true for local positions 1 and 2 and false for 0 and 3.
        return dataPostion.first.getDataCount() > dataPostion.second + 1 && dataPostion.second > 0;
    }

    /**
     * Maps a day-start millisecond value to one shared YMD so that repeated lookups for the same
     * day reuse it; entries are never removed.
     */
    private final Map<Long, YMD> ymdCache = new HashMap<>();

    /**
     * 获取对应位置日期
     */
    @NonNull
    public YMD getYmdAt(int index) {
        // Out-of-range positions get a new YMD for the epoch day instead of failing.
        if (getCount() <= index || index <= -1) {
            return new YMD(1970, 1, 1);
        }

        // Items of any other type keep 0 and share the epoch entry in the cache.
        long dayStartMillis = 0L;
        DataSet.Data data = dataSet.getDataByIndex(index);
        if (data instanceof PostRecordItemBean) {
            dayStartMillis = ((PostRecordItemBean) data).getDayStartMilliSecondTs();
        } else if (data instanceof YearSectionVOImpl) {
            dayStartMillis = ((YearSectionVOImpl) data).getDayStartMilliSecondTs();
        }

        // The timestamp alone is the key, so items on the same day, and a header on its year-start
        // day, share one YMD.
        if (ymdCache.containsKey(dayStartMillis)) {
            return ymdCache.get(dayStartMillis);
        }
        YMD ymd = new YMD(dayStartMillis);
        ymdCache.put(dayStartMillis, ymd);

        return ymd;
    }

    /**
     * position 是否是日期起始
     */
    public boolean isDayStart(int position) {
        if (position < 0 || position >= getCount()) return false;
        // 第一个永远是 年起始
        if (position == 0) return true;
        // A new day starts wherever the YMD differs from the previous position's. A year header
        // and the first item of its year differ unless the item falls on the header's day.
        return !getYmdAt(position - 1).equals(getYmdAt(position));
    }

    /**
     * Empties both children and data but sends no change notice; call notifyDataChanged afterwards
     * to refresh the view.
     */
    public void clearAll() {
        dataSet.startTransaction();
        dataSet.clearAllChildren();
        dataSet.clearAllData();
        dataSet.endTransaction();
    }

    public void notifyDataChanged() {
        dataSet.notifyChanged();
    }

    /**
     * The year header placed first in each group. It reports the year start as its day, so
     * getYmdAt handles it like an item.
     */
    public class YearSectionVOImpl implements YearSectionCardVHVO2 {
        @NonNull
        private final Long dayStartMillis;
        private int year;

        public YearSectionVOImpl(@NonNull Long dayStartMillis) {
            this.dayStartMillis = dayStartMillis;
            this.year = TimeUtil.getYear(dayStartMillis);
        }

        public Long getDayStartMilliSecondTs() {
            return dayStartMillis;
        }

        @Override
        public CharSequence getYearSection() {
            // A year value N is shown as N年.
            return String.format(Locale.CHINESE, "%d年", year);
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> absViewHolder2) {
            // Passes itself as the data of the holder it is bound to.
            absViewHolder2.setData(this);
        }
    }
}
