/*
 * Activity card data exposed through MainActCardVO. Every String getter returns an empty string in
 * place of null, so view code can use the values without null checks. setToViewHolder hands the
 * entity to the holder unchanged.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.StringDef;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.act.MainActCardVO;

public class MotorActEntity implements MainActCardVO {
    public String activityId;
    public String activityName;
    public String beginTime;
    public String img;
    public boolean isJoin;
    public String link;
    /**
     * Expected to hold one of the STATUE codes, but this is checked only by lint. Parsed data may
     * hold other values, and getStatus then returns them as they are.
     */
    @STATUE
    public String status;
    public boolean isTop;

    public String type;
    public boolean isHot;
    public String relatedId;


    /**
     * Passes this entity itself, so the holder sees later setter changes on its next bind.
     */
    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String getActivityId() {
        return activityId==null?"":activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getActivityName() {
        return activityName==null?"":activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public String getBeginTime() {
        return beginTime == null ? "" : beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    @Override
    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    @Override
    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * isTop and isHot are not part of the card interface and return the raw flags.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public String getType() {
        return type==null?"":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    @Override
    public String getRelatedId() {
        return relatedId==null?"":relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    /**
     * The three codes a status may hold: "1" for STATUE_START, "2" for STATUE_IN and "3" for
     * STATUE_END.
     */
    @StringDef({STATUE.STATUE_START, STATUE.STATUE_IN, STATUE.STATUE_END})
    public @interface STATUE {
        String STATUE_START = "1";
        String STATUE_IN = "2";
        String STATUE_END = "3";
    }

}
