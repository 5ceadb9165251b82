/*
 * Groups history entries into sections by year inside a Pandora wrapper data set, and answers
 * per-row layout questions for the timeline list. Each section starts with a year timeline header
 * item. setData replaces all entries and addData appends them; both pass each non-null item
 * through obtainYearAdapter, which reuses the child whose alias equals the item's year or creates
 * a new one. Subclasses supply how a year is read from an item and how selection is cleared.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrarix.motorfans.modules.carbarn.neo.NeoMotorTimeLineVO2;
import com.ralrarix.motorfans.modules.global.vh.timeline.YMD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.PandoraException;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;
import osp.leobert.android.pandora.visitor.TypeVisitor;

/**
 * {@link AbsHistoryDataSet} 作为view的model层（不是贫血模型），禁止UI层进行类型判断一类操作
 */
abstract class AbsHistoryDataSet<T extends DataSet.Data> {
    /**
     * Caches one YMD per operation time so that repeated row lookups during binding reuse it.
     * Entries are never removed, not even by clear().
     */
    private final Map<Long, YMD> ymdCache = new HashMap<>();

    @NonNull
    protected final PandoraWrapperRvDataSet<DataSet.Data> dataSet;

    public AbsHistoryDataSet(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
        this.dataSet = dataSet;
    }

    @NonNull
    public PandoraWrapperRvDataSet<DataSet.Data> getDataSet() {
        return dataSet;
    }

    /**
     * Clears and refills inside one transaction, then sends a single notification. Null or empty
     * input leaves an empty data set, which is still notified.
     */
    public void setData(List<T> data) {
        this.dataSet.startTransaction();

        this.dataSet.clearAllData();
        this.dataSet.clearAllChildren();

        if (data != null && !data.isEmpty()) {
            for (T t : data) {
                if (t == null) continue;
                PandoraBoxAdapter<DataSet.Data> yearAdapter = obtainYearAdapter(t);
                yearAdapter.add(t);
            }
        }

        this.dataSet.endTransaction();
        this.dataSet.notifyChanged();
    }

    /**
     * Unlike setData, null or empty input returns at once, with no transaction and no
     * notification.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.dataSet.startTransaction();
        for (T t : data) {
            if (t == null) continue;
            PandoraBoxAdapter<DataSet.Data> yearAdapter = obtainYearAdapter(t);
            yearAdapter.add(t);
        }
        this.dataSet.endTransaction();
        this.dataSet.notifyChanged();
    }

    @NonNull
    private PandoraBoxAdapter<DataSet.Data> obtainYearAdapter(@NonNull T data) {
        final String year = getYear(data);
        for (int i = dataSet.getDataSet().getChildCount() - 1; i >= 0; i--) {
            final PandoraBoxAdapter<DataSet.Data> child = dataSet.getChild(i);
            if (child == null) continue;
            if (TextUtils.equals(String.valueOf(year), child.getAlias())) {
                return child;
            }
        }

        PandoraBoxAdapter<DataSet.Data> yearAdapter = Pandora.real();
        if (Pandora.checkAliasUnique(dataSet.getDataSet(), String.valueOf(year))) {
            try {
                yearAdapter.setAlias(String.valueOf(year));
            } catch (PandoraException e) {
                e.printStackTrace();
            }
        }

        yearAdapter.add(new NeoMotorTimeLineVO2.Impl(year));
        dataSet.addSub(yearAdapter);
        return yearAdapter;
    }


    /**
     * Counts every row, including the year headers, so the positions used below are list rows.
     */
    public int getCount() {
        return dataSet.getCount();
    }

    /**
     * 当前item后面是否画
     *
     * @param currentIndex 起始0
     * @return true 画line
     * false 直接画圆
     */
    public boolean shouldSectionDivider(int currentIndex) {
        // Finds the section that holds the row and the row's index inside it. For example, in a
        // section with a header and three items (data count 4), indexes 1 and 2 return true. Index
        // 3, the section's last item, returns false, and so does index 0, the header. The last row
        // of the whole list also returns false.
        if (currentIndex < 0) return false;
        if (currentIndex + 1 >= getCount()) return false;
        Pair<PandoraBoxAdapter<DataSet.Data>, Integer>
                active = dataSet.retrieveAdapterByDataIndex2(currentIndex);

        if (active == null) return false;
        if (active.first == null || active.second == null) return false;
        return active.first.getDataCount() > active.second + 1
                && active.second > 0;
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        dataSet.startTransaction();

        dataSet.clearAllChildren();
        dataSet.clearAllData();

        dataSet.endTransaction();
    }

    /**
     * 通知dataset变化
     */
    public void notifyChanged() {
        dataSet.notifyChanged();
    }

    @NonNull
    public YMD getItemYearMonthDay(int position) {
        // Only the two wrapper types carry a time. A year header or any other item keeps time 0
        // and maps to YMD(0). An out-of-range position gets a new fixed fallback YMD, which is not
        // cached.
        if (getCount() > position && position > -1) {
            DataSet.Data data = dataSet.getDataByIndex(position);
            long time = 0;
            if (data instanceof ViewHistoryWrapper) {
                time = ((ViewHistoryWrapper) data).getOpTime();
            } else if (data instanceof PraiseOrCommentHistoryWrapper) {
                time = ((PraiseOrCommentHistoryWrapper) data).getOpTime();
            } else if (data instanceof NeoMotorTimeLineVO2.Impl) {

            }

            if (ymdCache.containsKey(time)) {
                return ymdCache.get(time);
            } else {
                YMD ymd = new YMD(time);
                ymdCache.put(time, ymd);
                return ymd;
            }
        }
        return new YMD(1970, 1, 1);
    }

    /**
     * Returns true for the first row and for any row whose YMD differs from the row above it, so
     * rows of the same day share one time label. A header has time 0, so the entry after it shows
     * its time unless its YMD equals YMD(0).
     */
    public boolean shouldDisplayTime(int position) {
        if (position < 0 || position >= getCount()) return false;
        if (position == 0) return true;
        return !getItemYearMonthDay(position - 1).equals(getItemYearMonthDay(position));
    }

    protected abstract String getYear(T data);


    /**
     * 全部不选中
     */
    public abstract void unSelectAll();


    /**
     * The view type and any unknown value both give a ViewHistoryDataSet.
     */
    public static AbsHistoryDataSet getInstance(@Contract.Type int type,
                                                PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
        switch (type) {
            case Contract.Type.praise:
                return new PraiseHistoryDataSet(dataSet);
            case Contract.Type.comment:
                return new CommentHistoryDataSet(dataSet);
            case Contract.Type.view:
            default:
                return new ViewHistoryDataSet(dataSet);
        }
    }


    public static class ViewHistoryDataSet extends AbsHistoryDataSet<ViewHistoryWrapper> {

        public ViewHistoryDataSet(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
            super(dataSet);
        }

        @Override
        protected String getYear(ViewHistoryWrapper data) {
            return data.getYear();
        }

        /**
         * Reads the count once and visits every position in one transaction. Only the
         * ViewHistoryWrapper items that the TypeVisitor hits have their selected flag cleared. One
         * notification follows.
         */
        @Override
        public void unSelectAll() {
            int count = getCount();
            this.dataSet.startTransaction();
            for (int i = 0; i < count; i++) {
                this.dataSet.getDataSet().accept(i, new TypeVisitor<ViewHistoryWrapper>(ViewHistoryWrapper.class) {
                    @Override
                    public void onHit(ViewHistoryWrapper data) {
                        unselectItem(data);
                    }

                    public void unselectItem(ViewHistoryWrapper item) {
                        item.setSelected(false);
                    }
                });
            }

            this.dataSet.endTransaction();
            notifyChanged();
        }
    }


    /**
     * The praise and comment sets differ only by class; both read the year from
     * PraiseOrCommentHistoryWrapper.
     */
    public static class PraiseHistoryDataSet extends AbsHistoryDataSet<PraiseOrCommentHistoryWrapper> {

        public PraiseHistoryDataSet(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
            super(dataSet);
        }

        @Override
        protected String getYear(PraiseOrCommentHistoryWrapper data) {
            return data.getYear();
        }

        @Override
        public void unSelectAll() {
            int count = getCount();
            this.dataSet.startTransaction();
            for (int i = 0; i < count; i++) {
                this.dataSet.getDataSet().accept(i, new TypeVisitor<PraiseOrCommentHistoryWrapper>(PraiseOrCommentHistoryWrapper.class) {
                    @Override
                    public void onHit(PraiseOrCommentHistoryWrapper data) {
                        unselectItem(data);
                    }

                    public void unselectItem(PraiseOrCommentHistoryWrapper item) {
                        item.setSelected(false);
                    }
                });
            }

            this.dataSet.endTransaction();
            notifyChanged();
        }
    }


    public static class CommentHistoryDataSet extends AbsHistoryDataSet<PraiseOrCommentHistoryWrapper> {

        public CommentHistoryDataSet(@NonNull PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
            super(dataSet);
        }

        @Override
        protected String getYear(PraiseOrCommentHistoryWrapper data) {
            return data.getYear();
        }

        /**
         * Same pass as in the view history set, but applied to PraiseOrCommentHistoryWrapper
         * items.
         */
        @Override
        public void unSelectAll() {
            int count = getCount();
            this.dataSet.startTransaction();
            for (int i = 0; i < count; i++) {
                this.dataSet.getDataSet().accept(i, new TypeVisitor<PraiseOrCommentHistoryWrapper>(PraiseOrCommentHistoryWrapper.class) {
                    @Override
                    public void onHit(PraiseOrCommentHistoryWrapper data) {
                        unselectItem(data);
                    }

                    public void unselectItem(PraiseOrCommentHistoryWrapper item) {
                        item.setSelected(false);
                    }
                });
            }

            this.dataSet.endTransaction();
            notifyChanged();
        }
    }


}
