/*
 * Holds the same reality, page and count fields as CtrEntity, but has no event id and no key
 * builder. Every getter returns "" in place of null. Keep stops shrinking tools from renaming or
 * removing the fields, so their names stay as the keys when the object is serialized by field
 * name. Counts are kept as strings, such as "1" and "0", matching the format used in CtrEntity.
 */
package com.ralrarix.motorfans.data.ctr;

import android.support.annotation.Keep;

@Keep
public class CtrUpdateEntity {
    /** 点击/展示的数据id（现实实体id） */
    String reality_id;

    /** 点击/展示的实体类型（对应 @MotorTypeConfig） */
    String reality_type;

    /** 真实名称 */
    String reality_name;

    /** 页面id，用于相同实体在不同地方出现时区分真实实体 */
    String page_id;

    /** 展示次数 */
    String exposure_times;

    /** 点击次数 */
    String click_times;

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
}
