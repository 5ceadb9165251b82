/*
 * Carries one CTR record: which entity was shown or clicked, on which page and under which event,
 * with the exposure and click counts kept as strings. Gson turns the field names into the keys of
 * the uploaded JSON, and Keep stops shrinking tools from renaming or removing them. getCtrKey
 * joins the identifying fields into the key under which CtrMemoryCache stores the record.
 */
package com.ralrarix.motorfans.data.ctr;

import android.support.annotation.Keep;

@Keep
public class CtrEntity {

    /**
     * 点击/展示的数据id（现实实体id）
     */
    String reality_id;

    /**
     * 点击/展示的实体类型（对应 @MotorTypeConfig）
     */
    String reality_type;

    /**
     * 真实名称
     */
    String reality_name;

    /**
     * 页面id，用于相同实体在不同地方出现时区分真实实体
     */
    String page_id;

    /**
     * 事件id
     */
    String eventId;

    /**
     * 展示次数
     */
    String exposure_times;

    /**
     * 点击次数
     */
    String click_times;

    public CtrEntity() {
    }

    /**
     * Builds a single-exposure record, with exposure_times "1" and click_times "0". A click path
     * must raise click_times afterwards, as CtrMemoryCache.update does.
     */
    public CtrEntity(String realityId, String realityType, String pageId, String eventId, String realityName) {
        this.reality_id = realityId;
        this.reality_type = realityType;
        this.page_id = pageId;
        this.eventId = eventId;
        this.reality_name = realityName;
        this.exposure_times = String.valueOf(1);
        this.click_times = String.valueOf(0);
    }

    /**
     * Every getter returns "" in place of null, but getCtrKey reads the raw fields.
     */
    public String getReality_id() {
        return reality_id == null ? "" : reality_id;
    }

    public void setReality_id(String reality_id) {
        this.reality_id = reality_id;
    }

    public String getReality_type() {
        return reality_type == null ? "" : reality_type;
    }

    public void setReality_type(String reality_type) {
        this.reality_type = reality_type;
    }

    public String getReality_name() {
        return reality_name == null ? "" : reality_name;
    }

    public void setReality_name(String reality_name) {
        this.reality_name = reality_name;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getExposure_times() {
        return exposure_times == null ? "" : exposure_times;
    }

    public void setExposure_times(String exposure_times) {
        this.exposure_times = exposure_times;
    }

    public String getClick_times() {
        return click_times == null ? "" : click_times;
    }

    public void setClick_times(String click_times) {
        this.click_times = click_times;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    // 缓存键：页面id、事件id、实体id、实体类型
    public String getCtrKey(){
        // A null field appears as the text "null" in the key. Example: page p1, event e1, id 42
        // and type essay_detail give "p1,e1,42,essay_detail". Records that differ in any of these
        // four fields are cached apart.
        return page_id+","+eventId+","+reality_id+","+reality_type;
    }
}
