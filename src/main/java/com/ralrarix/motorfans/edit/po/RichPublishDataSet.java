package com.ralrarix.motorfans.edit.po;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.vo.AddVOImpl;
import com.ralrarix.motorfans.edit.vo.LocationVOImpl;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ImageVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.ParagraphVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.PlainTextVoImplFix;
import com.ralrarix.motorfans.modules.detail.voImpl.TitleVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the rich publisher: [title][content items ...][add bar][location].
 * Content items are the ContentBean rows (text, picture, video, paragraph title, related content);
 * only they move, get deleted, and have a tool bar (opened when their isSelect is set).
 * Every change made through this set is reported to the DataChangedListener (auto-save).
 */
public class RichPublishDataSet extends DataSet {

    public interface DataChangedListener {
        void onDataChanged();
    }

    private static final int MAX_IMAGE_COUNT = 30;
    private static final int MAX_VIDEO_COUNT = 3;
    /**
     * The media picker takes at most this many pictures at a time.
     */
    private static final int MAX_SELECT_ONCE = 9;

    private final List<Data> items = new ArrayList<>();
    private TitleVoImpl titleVo;
    private final AddVOImpl addVo = new AddVOImpl();
    private LocationVOImpl locationVo;
    private String type;
    private DataChangedListener listener;

    /**
     * Builds the rows from params. The location row is shown for every type but answers.
     */
    public void setDataList(@NonNull PublishParams params, DataChangedListener listener) {
        this.type = params.type;
        items.clear();

        titleVo = new TitleVoImpl();
        titleVo.contentText = params.title;
        items.add(titleVo);

        if (!Check.isListNullOrEmpty(params.content)) {
            for (ContentBean bean : params.content) {
                Data item = toItem(bean);
                if (item != null) items.add(item);
            }
        }
        if (items.size() == 1) {
            // 空文章给一个正文输入项
            PlainTextVoImplFix text = new PlainTextVoImplFix();
            text.setTextHint(type);
            items.add(text);
        }
        items.add(addVo);

        if ("opinion_detail".equals(type)) {
            locationVo = null;
        } else {
            locationVo = new LocationVOImpl();
            locationVo.location = params.location;
            locationVo.lat = params.latitude;
            locationVo.lon = params.longitude;
            items.add(locationVo);
        }
        // Showing the data is no change of it: the listener is attached afterwards.
        super.notifyChanged();
        this.listener = listener;
    }

    private Data toItem(ContentBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.type)) return null;
        switch (bean.type) {
            case "1":
                PlainTextVoImplFix text = new PlainTextVoImplFix(bean);
                text.setTextHint(type);
                return text;
            case "2":
            case "3":
                return new ImageVoImplFix(bean);
            case "4":
                return new ParagraphVoImplFix(bean);
            case "5":
                return new LinkVoImpl(bean);
            case "6":
            case "7":
                return new VideoVoImpl(bean);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Data getItem(int position) {
        return items.get(position);
    }

    /**
     * Writes title, content (in row order) and the taken location back into params.
     */
    public void convertToPublishParam(PublishParams params) {
        if (params == null) return;
        params.title = null == titleVo ? null : titleVo.contentText;
        List<ContentBean> content = new ArrayList<>();
        for (Data item : items) {
            if (isContentItem(item)) {
                content.add((ContentBean) item);
            }
        }
        params.content = content;
        if (null != locationVo && !locationVo.suggestion) {
            params.location = locationVo.location;
            params.latitude = locationVo.lat;
            params.longitude = locationVo.lon;
        }
    }

    private boolean isContentItem(Data item) {
        return item instanceof ContentBean && item != titleVo;
    }

    private boolean isContentAt(int position) {
        return position >= 0 && position < items.size() && isContentItem(items.get(position));
    }

    /**
     * Content rows go in between the title and the add bar.
     */
    private int clampInsertIndex(int index) {
        int first = items.indexOf(titleVo) + 1;
        int last = items.indexOf(addVo);
        if (index < first) return first;
        if (index > last) return last;
        return index;
    }

    private void changed() {
        notifyChanged();
    }

    public void setTitle(String title) {
        if (titleVo == null) return;
        titleVo.contentText = title;
        changed();
    }

    /**
     * Redraws the rows and reports a change; also called after an item was edited in place.
     */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
        if (listener != null) listener.onDataChanged();
    }

    public void addContext(int index, String text, String publishType) {
        PlainTextVoImplFix item = new PlainTextVoImplFix();
        item.content = text;
        item.setTextHint(publishType);
        items.add(clampInsertIndex(index), item);
        changed();
    }

    public void addParagraph(int index, String title) {
        ParagraphVoImplFix item = new ParagraphVoImplFix();
        item.content = title;
        items.add(clampInsertIndex(index), item);
        changed();
    }

    public void addVideo(int index, ContentBean bean) {
        items.add(clampInsertIndex(index), new VideoVoImpl(bean));
        changed();
    }

    public void addImageList(int index, List<ContentBean> beans) {
        int at = clampInsertIndex(index);
        for (ContentBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.img)) continue;
            items.add(at++, new ImageVoImplFix(bean));
        }
        changed();
    }

    public void addRelateList(int index, List<? extends ContentBean> beans) {
        int at = clampInsertIndex(index);
        for (ContentBean bean : beans) {
            if (bean == null) continue;
            items.add(at++, new LinkVoImpl(bean));
        }
        changed();
    }

    /**
     * Swaps the row with the content row above it. False when there is none.
     */
    public boolean upPosition(int position) {
        if (!isContentAt(position) || !isContentAt(position - 1)) return false;
        Collections.swap(items, position, position - 1);
        changed();
        return true;
    }

    /**
     * Swaps the row with the content row below it. False when there is none.
     */
    public boolean downPosition(int position) {
        if (!isContentAt(position) || !isContentAt(position + 1)) return false;
        Collections.swap(items, position, position + 1);
        changed();
        return true;
    }

    public void deletePosition(int position) {
        if (!isContentAt(position)) return;
        items.remove(position);
        changed();
    }

    /**
     * Opens the tool bar of the row (closing any other one), or closes it when it is open.
     */
    public void onToolExpand(int position) {
        for (int i = 0; i < items.size(); i++) {
            Data item = items.get(i);
            if (isContentItem(item)) {
                ContentBean bean = (ContentBean) item;
                bean.isSelect = i == position && !bean.isSelect;
            }
        }
        super.notifyChanged();
    }

    public void refreshLocation(String location, String lat, String lon, boolean suggestion) {
        if (locationVo == null) return;
        locationVo.location = location;
        locationVo.lat = lat;
        locationVo.lon = lon;
        locationVo.suggestion = suggestion;
        changed();
    }

    private int countOf(Class<?> clz) {
        int count = 0;
        for (Data item : items) {
            if (clz.isInstance(item)) count++;
        }
        return count;
    }

    public int getMaxImageCount() {
        return MAX_IMAGE_COUNT;
    }

    public int getMaxVideoCount() {
        return MAX_VIDEO_COUNT;
    }

    public boolean canAddImage() {
        return countOf(ImageVoImplFix.class) < MAX_IMAGE_COUNT;
    }

    public boolean canAddVideo() {
        return countOf(VideoVoImpl.class) < MAX_VIDEO_COUNT;
    }

    /**
     * Pictures the picker may still return: what is left of the limit, at most 9 at a time.
     */
    public int getCanSelectImageCount() {
        return Math.max(0, Math.min(MAX_SELECT_ONCE, MAX_IMAGE_COUNT - countOf(ImageVoImplFix.class)));
    }
}
