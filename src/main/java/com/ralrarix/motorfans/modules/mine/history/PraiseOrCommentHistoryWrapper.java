/*
 * Wraps a post record as a history row for the list. Select mode is read live from the shared
 * provider, while the selected flag belongs to this row alone. Year, month and day are derived
 * from the record's dateline in seconds and cached on first use. The display type and title are
 * chosen with fallbacks, and parsing failures return empty text, 0, null or "..." instead of
 * throwing.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.mine.history.widget.DisplayType;
import com.ralrarix.motorfans.modules.mine.history.widget.HistoryItemVO2;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import osp.leobert.android.pandora.rv.DataSet;

public class PraiseOrCommentHistoryWrapper implements HistoryItemVO2 {
    @NonNull
    private final PostRecordItemBean item;

    private boolean selected;
    @NonNull
    private final BooleanProvider selectModeProvider;

    public static List<PraiseOrCommentHistoryWrapper> wrapper(BooleanProvider modeProvider, List<PostRecordItemBean> list) {
        // A null list gives null, and an empty list gives an empty list.
        if (null == list) return null;

        List<PraiseOrCommentHistoryWrapper> arr = new ArrayList<>();

        for (PostRecordItemBean item : list) {
            arr.add(new PraiseOrCommentHistoryWrapper(modeProvider, item));
        }
        return arr;
    }

    public PraiseOrCommentHistoryWrapper(@NonNull BooleanProvider selectModeProvider, @NonNull PostRecordItemBean item) {
        this.selectModeProvider = selectModeProvider;
        this.item = item;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String cacheId() {
        return String.valueOf(item.id);
    }

    @Override
    public String type() {
        return item.type;
    }

    @Override
    public String getDuration() {
        try {
            // A missing or non-numeric duration gives "".
            return TextUtils.isEmpty(item.duration) ? "" : CommonUtil.parseDuration(Long.parseLong(item.duration));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean isOnSelectMode() {
        // Read on every call rather than stored, so flipping the shared provider changes every row
        // without rebuilding the wrappers.
        return selectModeProvider.getValue();
    }

    @Override
    public boolean hasSelected() {
        return selected;
    }


    /**
     * The date parts are computed once on first access and then reused.
     */
    private transient String cachedYear;

    @Override
    public String getYear() {
        if (null == cachedYear) {
            cachedYear = String.valueOf(TimeUtil.getYear(getOpTime()));
        }
        return cachedYear;
    }

    private transient String cachedMonth;

    @Override
    public String getMonth() {
        if (null == cachedMonth) {
            cachedMonth = String.valueOf(TimeUtil.getMonth(getOpTime()));
        }
        return cachedMonth;
    }

    private transient String cachedDay;

    @Override
    public String getDay() {
        if (null == cachedDay) {
            // Zero-padded to two digits, so day 5 becomes "05".
            cachedDay = String.format(Locale.CHINA, "%02d", TimeUtil.getDay(getOpTime()));
        }
        return cachedDay;
    }

    @Override
    public Object getWrapper() {
        return item;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long getOpTime() {
        // Converts seconds to milliseconds, for example 1500000000 to 1500000000000. The long
        // literal makes the product long.
        return item.getDateline() * 1000L;
    }

    @Override
    public int getDisplayType() {
        // The video flag wins over images, so a video that has images is still VIDEO. Rows with
        // neither are TEXT.
        if (1 == item.videoFlag) return DisplayType.VIDEO;

        if (!Check.isListNullOrEmpty(item.getImg())) return DisplayType.IMAGE;

        return DisplayType.TEXT;
    }

    @Override
    public int imageCount() {
        try {
            // An unparseable or missing count gives 0.
            return Integer.parseInt(item.imageCount);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String firstImageUrl() {
        List<ImageEntity> img = item.getImg();
        if (null == img || img.isEmpty()) return null;
        // An empty list, or a null first entry, gives null.
        return null == img.get(0) ? null : img.get(0).getImgUrl();
    }

    @Override
    public String firstVideoCoverUrl() {
        List<ImageEntity> img = item.getImg();
        if (null == img || img.isEmpty()) return null;
        return null == img.get(0) ? null : img.get(0).getImgUrl();
    }

    @Override
    public String title() {
        try {
            String text;
            // Records of type opinion_detail always use their content. Other types use the subject
            // and fall back to the content when the subject is empty. Empty text ends up as "...".
            if ("opinion_detail".equals(item.type)) {
                text = item.getContent();
            } else {
                text = TextUtils.isEmpty(item.getSubject()) ? item.getContent() : item.getSubject();
            }

            return TextUtils.isEmpty(text) ? "..." : text;
        } catch (Exception e) {
            return "...";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PraiseOrCommentHistoryWrapper that = (PraiseOrCommentHistoryWrapper) o;
        // Equality includes the selected flag and the current mode value as well as the item, so
        // two wrappers of the same record differ once either changes.
        return selected == that.selected &&
                Objects.equals(selectModeProvider.getValue(), that.selectModeProvider.getValue()) &&
                Objects.equals(item, that.item);
    }

    @Override
    public int hashCode() {
        return Objects.hash(selectModeProvider, selected, item);
    }
}
