/*
 * Holds the analytics event ids that a home feed list reports with, one instance per feed source.
 * Each field names the event for one kind of item (content, video, advertising, large or small
 * video layout) in two parallel id schemes. The overriding getters also supply the tag name, event
 * id and page id that IRecommendEvent and ITagEvent read. The two static factories fill every
 * field in one pass: one builds from a tag's category data, the other uses fixed ids for the
 * recommend tab.
 */
package com.ralrarix.motorfans.data.event;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.modules.home.recommend.IRecommendEvent;
import com.ralrarix.motorfans.modules.home.tag.ITagEvent;

/**
 * Description : Feed流事件上报
 * <p>
 * <p>---------- Interface ----------
 * {@link IRecommendEvent} vs {@link ITagEvent}
 * <p>---------- Interface ----------
 */
@Keep
public class FeedItemEvent implements IRecommendEvent, ITagEvent {
    private String oldItemEvent; // 内容事件(默认事件，图片事件)- old
    private String oldVideoEvent; // 视频事件 - old
    private String oldAdvertisingEvent; // 广告事件 - old
    private String jddItemEvent;// 内容文章事件 - jdd
    private String jddVideoEvent;// 视频事件 - jdd
    private String jddAdvertisingEvent;// 广告事件 - jdd
    private String jddBigVideoEvent; // 大视频样式
    private String jddSmalVideoEvent;// 小视频样式
    private String tagName; // 标签名称
    private String eventId;
    private String ctrPageId; //上报页面Id

    public String getOldItemEvent() {
        return oldItemEvent;
    }

    public void setOldItemEvent(String oldItemEvent) {
        this.oldItemEvent = oldItemEvent;
    }

    public String getOldVideoEvent() {
        return oldVideoEvent;
    }

    public void setOldVideoEvent(String oldVideoEvent) {
        this.oldVideoEvent = oldVideoEvent;
    }

    public String getJddItemEvent() {
        return jddItemEvent;
    }

    public void setJddItemEvent(String jddItemEvent) {
        this.jddItemEvent = jddItemEvent;
    }

    public String getJddVideoEvent() {
        return jddVideoEvent;
    }

    public void setJddVideoEvent(String jddVideoEvent) {
        this.jddVideoEvent = jddVideoEvent;
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getOldAdvertisingEvent() {
        return oldAdvertisingEvent;
    }

    public void setOldAdvertisingEvent(String oldAdvertisingEvent) {
        this.oldAdvertisingEvent = oldAdvertisingEvent;
    }

    public String getJddAdvertisingEvent() {
        return jddAdvertisingEvent;
    }

    public void setJddAdvertisingEvent(String jddAdvertisingEvent) {
        this.jddAdvertisingEvent = jddAdvertisingEvent;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getJddBigVideoEvent() {
        // Unlike the item, video and advertising getters, this getter and the other two
        // null-guarded ones return "" rather than null when the field was never set, so reporting
        // code receives an empty string instead of null.
        return jddBigVideoEvent == null ? "" : jddBigVideoEvent;
    }

    public void setJddBigVideoEvent(String jddBigVideoEvent) {
        this.jddBigVideoEvent = jddBigVideoEvent;
    }

    public String getJddSmalVideoEvent() {
        return jddSmalVideoEvent == null ? "" : jddSmalVideoEvent;
    }

    public void setJddSmalVideoEvent(String jddSmalVideoEvent) {
        this.jddSmalVideoEvent = jddSmalVideoEvent;
    }

    @Override
    public String getCtrPageId() {
        return ctrPageId == null ? "" : ctrPageId;
    }

    public void setCtrPageId(String ctrPageId) {
        this.ctrPageId = ctrPageId;
    }

    /**
     * @param entity 标签数据
     * @return 内容事件数据
     */
    public static FeedItemEvent buildIndexTagEvent(CategoryEntity entity) {
        FeedItemEvent feedItemEvent = new FeedItemEvent();
        // A null entity throws NullPointerException here. The category's contentEventId serves as
        // both the old item event and the interface event id, while the category's eventId becomes
        // the page id returned by getCtrPageId, so the two entity fields cross over.
        feedItemEvent.setOldItemEvent(entity.contentEventId);
        // The other ids are fixed. The advertising pair and the old video id match
        // buildIndexRecommendEvent, while the jdd item id and both video-layout ids differ between
        // the two factories.
        feedItemEvent.setJddItemEvent("A_100310446");
        feedItemEvent.setOldVideoEvent("100050");
        feedItemEvent.setOldAdvertisingEvent("100006");
        feedItemEvent.setJddAdvertisingEvent("A_10031000653");
        feedItemEvent.setJddBigVideoEvent("A_10031000652");
        feedItemEvent.setJddSmalVideoEvent("A_10031000767");

        feedItemEvent.setTagName(entity.tagname);
        feedItemEvent.setEventId(entity.contentEventId);
        feedItemEvent.setCtrPageId(entity.eventId);
        return feedItemEvent;
    }

    /**
     * @return 首页推荐事件数据
     */
    public static FeedItemEvent buildIndexRecommendEvent() {
        FeedItemEvent feedItemEvent = new FeedItemEvent();
        // Every field is a constant, so each call yields an identical set of values; the jdd item
        // event and the event id share one string.
        feedItemEvent.setOldItemEvent("109002");
        feedItemEvent.setJddItemEvent("A_100290440");
        feedItemEvent.setOldAdvertisingEvent("100006");
        feedItemEvent.setJddAdvertisingEvent("A_10031000653");
        feedItemEvent.setOldVideoEvent("100050");
        feedItemEvent.setJddBigVideoEvent("A_10029000643");
        feedItemEvent.setJddSmalVideoEvent("A_10029000766");

        feedItemEvent.setTagName("推荐");
        feedItemEvent.setEventId("A_100290440");
        feedItemEvent.setCtrPageId("P_10029");
        return feedItemEvent;
    }


}
