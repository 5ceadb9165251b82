/*
 * Holds one recorded ride trace as it comes from the server, with Gson filling each field from the
 * JSON key named in its SerializedName annotation, and exposes it through NetTraceRecordVO.
 * Distances, durations and height stay as text, while speeds are doubles and the timestamps are
 * longs. Besides the plain accessors, the record binds itself to a list view holder, keeps a local
 * selection flag, and can turn itself into a link card for the ride detail page.
 */
package com.ralrarix.motorfans.modules.ride.record.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.selectimg.TimeUtils;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.ride.record.NetTraceRecordVO;

public class NetTraceRecord implements NetTraceRecordVO {




    @SerializedName("traceId")
    private int traceId;

    @SerializedName("userImg")
    private String userImg;

    /**
     * Kept as received text and passed unchanged, along with sumDistance, into the content line
     * built in convertToLinkVoImpl.
     */
    @SerializedName("sumTime")
    private String sumTime;

    @SerializedName("accelSpeedTime")
    private int accelSpeedTime;

    @SerializedName("maxAngle")
    private int maxAngle;

    @SerializedName("brakeNums")
    private int brakeNums;

    @SerializedName("nikename")
    private String nikename;

    @SerializedName("maxSpeed")
    private double maxSpeed;

    @SerializedName("platformId")
    private String platformId;

    @SerializedName("userId")
    private int userId;

    @SerializedName("displayType")
    private String displayType;

    /**
     * Becomes the link card image in convertToLinkVoImpl; url2 is not used there.
     */
    @SerializedName("url1")
    private String url1;

    @SerializedName("avrSpeed")
    private double avrSpeed;

    @SerializedName("createTime")
    private long createTime;

    @SerializedName("url2")
    private String url2;

    /**
     * Used as the start time for the link card's content text.
     */
    @SerializedName("beginTime")
    private long beginTime;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("sumDistance")
    private String sumDistance;

    @SerializedName("height")
    private String height;

    /**
     * Has no SerializedName and no JSON counterpart; it holds list selection state on the record
     * and starts as false until setSelected changes it.
     */
    private boolean selected;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTraceId(int traceId){
        this.traceId = traceId;
    }

    @Override
    public int getTraceId(){
        return traceId;
    }

    public void setUserImg(String userImg){
        this.userImg = userImg;
    }

    public String getUserImg(){
        return userImg;
    }

    public void setSumTime(String sumTime){
        this.sumTime = sumTime;
    }

    @Override
    public String getSumTime(){
        return sumTime;
    }

    public void setAccelSpeedTime(int accelSpeedTime){
        this.accelSpeedTime = accelSpeedTime;
    }

    public int getAccelSpeedTime(){
        return accelSpeedTime;
    }

    public void setMaxAngle(int maxAngle){
        this.maxAngle = maxAngle;
    }

    public int getMaxAngle(){
        return maxAngle;
    }

    public void setBrakeNums(int brakeNums){
        this.brakeNums = brakeNums;
    }

    public int getBrakeNums(){
        return brakeNums;
    }

    public void setNikename(String nikename){
        this.nikename = nikename;
    }

    public String getNikename(){
        return nikename;
    }

    public void setMaxSpeed(double maxSpeed){
        this.maxSpeed = maxSpeed;
    }

    @Override
    public double getMaxSpeed(){
        return maxSpeed;
    }

    public void setPlatformId(String platformId){
        this.platformId = platformId;
    }

    public String getPlatformId(){
        return platformId;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }

    @Override
    public int getUserId(){
        return userId;
    }

    public void setDisplayType(String displayType){
        this.displayType = displayType;
    }

    public String getDisplayType(){
        return displayType;
    }

    public void setUrl1(String url1){
        this.url1 = url1;
    }

    @Override
    public String getUrl1(){
        return url1;
    }

    public void setAvrSpeed(double avrSpeed){
        this.avrSpeed = avrSpeed;
    }

    public double getAvrSpeed(){
        return avrSpeed;
    }

    public void setCreateTime(long createTime){
        this.createTime = createTime;
    }

    public long getCreateTime(){
        return createTime;
    }

    public void setUrl2(String url2){
        this.url2 = url2;
    }

    public String getUrl2(){
        return url2;
    }

    public void setBeginTime(long beginTime){
        this.beginTime = beginTime;
    }

    @Override
    public long getBeginTime(){
        return beginTime;
    }

    public void setEndTime(long endTime){
        this.endTime = endTime;
    }

    public long getEndTime(){
        return endTime;
    }

    public void setSumDistance(String sumDistance){
        this.sumDistance = sumDistance;
    }

    @Override
    public String getSumDistance(){
        return sumDistance;
    }

    public void setHeight(String height){
        this.height = height;
    }

    @Override
    public String getHeight(){
        return height;
    }

    @Override
    public String toString(){
        // Every value is wrapped in single quotes, numbers included, so traceId 42 prints as
        // traceId = '42' and a null string prints as 'null'; the selected flag is left out.
        return 
			"NetTraceRecord{" + 
			"traceId = '" + traceId + '\'' + 
			",userImg = '" + userImg + '\'' + 
			",sumTime = '" + sumTime + '\'' + 
			",accelSpeedTime = '" + accelSpeedTime + '\'' + 
			",maxAngle = '" + maxAngle + '\'' + 
			",brakeNums = '" + brakeNums + '\'' + 
			",nikename = '" + nikename + '\'' + 
			",maxSpeed = '" + maxSpeed + '\'' + 
			",platformId = '" + platformId + '\'' + 
			",userId = '" + userId + '\'' + 
			",displayType = '" + displayType + '\'' + 
			",url1 = '" + url1 + '\'' + 
			",avrSpeed = '" + avrSpeed + '\'' + 
			",createTime = '" + createTime + '\'' + 
			",url2 = '" + url2 + '\'' + 
			",beginTime = '" + beginTime + '\'' + 
			",endTime = '" + endTime + '\'' + 
			",sumDistance = '" + sumDistance + '\'' + 
			",height = '" + height + '\'' + 
			"}";
		}

    @Override
    public void setToViewHolder(AbsViewHolder<NetTraceRecordVO> holder) {
        // The holder gets the whole record and does all the binding, so this class never touches
        // any view.
        holder.setData(this);
    }

    @Override
    public LinkVoImpl convertToLinkVoImpl() {
        // Builds a new link object on each call, so changing one never affects the record or
        // earlier links.
        LinkVoImpl linkVo = new LinkVoImpl();
        linkVo.relationType = "riding_detail";
        // String concatenation turns the int id into text, e.g. traceId 42 gives "42".
        linkVo.id = traceId+"";
        linkVo.img = url1;
        // Arguments go in the order begin time, total distance, total time; getters are used here,
        // so any override of them would change the text.
        linkVo.content = TimeUtils.getRidingTimeStr(getBeginTime(),getSumDistance(),getSumTime());

        return linkVo;
    }
}
