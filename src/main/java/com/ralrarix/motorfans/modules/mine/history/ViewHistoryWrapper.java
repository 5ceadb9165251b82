/*
 * Wraps a cached viewed-history entity as a HistoryItemVO2 list item and adds a shared select-mode
 * flag and a per-item selected flag. Most getters read straight from the entity. The year, month
 * and day strings are derived from the entity's timestamp on first request and then reused.
 * wrapper builds one wrapper per entity, all sharing one provider, so a change of select mode
 * shows on every item. equals includes the current select-mode value and the selected flag, so the
 * same entity stops comparing equal once either differs.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryItemVO2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import osp.leobert.android.pandora.rv.DataSet;

public class ViewHistoryWrapper implements HistoryItemVO2 {

    /**
     * Shared by all wrappers from one wrapper call and read fresh on every isOnSelectMode.
     */
    @NonNull private final BooleanProvider selectModeProvider;
    @NonNull private final ViewedCacheEntityV150 entity;

    /**
     * Selection state lives only in the wrapper, not in the entity.
     */
    private boolean selected;// 当前Item是否被选中

    // 懒加载缓存的日期文本
    private transient String year, month, day;

    /**
     * Returns null for a null list and an empty list for an empty one. Entity order is kept, and
     * elements are wrapped without a null check.
     */
    public static List<ViewHistoryWrapper> wrapper(BooleanProvider selectModeProvider,
                                                   List<ViewedCacheEntityV150> entities) {
        if (null == entities) {
            return null;
        }
        List<ViewHistoryWrapper> wrappers = new ArrayList<>();
        for (ViewedCacheEntityV150 entity : entities) {
            wrappers.add(new ViewHistoryWrapper(selectModeProvider, entity));
        }
        return wrappers;
    }

    public ViewHistoryWrapper(@NonNull BooleanProvider selectModeProvider,
                              @NonNull ViewedCacheEntityV150 entity) {
        this.selectModeProvider = selectModeProvider;
        this.entity = entity;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Binds by giving the holder this wrapper itself as its data.
        holder.setData(this);
    }

    @Override
    public String cacheId() {
        return entity.cacheId;
    }

    @Override
    public String type() {
        return entity.type;
    }

    @Override
    public String getDuration() {
        // A duration of 0 gives an empty string. Any other value is formatted by
        // CommonUtil.parseDuration.
        return 0 == entity.fVideoDuration ? ""
                : CommonUtil.parseDuration(entity.fVideoDuration);
    }

    @Override
    public boolean isOnSelectMode() {
        return selectModeProvider.getValue();
    }

    @Override
    public boolean hasSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long getOpTime() {
        return entity.timeMillis;
    }

    @Override
    public int getDisplayType() {
        return entity.displayType;
    }

    @Override
    public int imageCount() {
        return entity.imgCount;
    }

    @Override
    public String firstImageUrl() {
        return entity.fImageUrl;
    }

    @Override
    public String firstVideoCoverUrl() {
        return entity.fVideoCoverUrl;
    }

    @Override
    public String title() {
        return entity.title;
    }

    @Override
    public String getYear() {
        if (null == year) {
            // Computed once from getOpTime and then reused, so a later change to the entity's
            // timeMillis does not show here.
            year = String.valueOf(TimeUtil.getYear(getOpTime()));
        }
        return year;
    }

    @Override
    public String getMonth() {
        if (null == month) {
            month = String.valueOf(TimeUtil.getMonth(getOpTime()));
        }
        return month;
    }

    @Override
    public String getDay() {
        if (null == day) {
            // The day is zero-padded to two digits, so day 5 becomes "05", while the year and
            // month stay unpadded. The fixed locale keeps the digit format the same on every
            // device.
            day = String.format(Locale.CHINA, "%02d", TimeUtil.getDay(getOpTime()));
        }
        return day;
    }

    @Override
    public Object getWrapper() {
        // Exposes the raw entity rather than this wrapper.
        return entity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewHistoryWrapper that = (ViewHistoryWrapper) o;
        // The select-mode flag is compared by its current value, read from each side's provider at
        // call time.
        return selected == that.selected &&
                Objects.equals(selectModeProvider.getValue(), that.selectModeProvider.getValue()) &&
                Objects.equals(entity, that.entity);
    }

    @Override
    public int hashCode() {
        // Hashes the provider object itself together with the selected flag and the entity.
        return Objects.hash(selectModeProvider, selected, entity);
    }
}
