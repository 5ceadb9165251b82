/*
 * Holds one row of a ride ranking as parsed by Gson, plus two client-side fields that are not
 * serialized. rank is a zero-based position set by the list holder, and userSticky marks a copy of
 * the signed-in user's row pinned above the list. getSubViewType combines the two into one of five
 * row layouts, and the static getDisplay helpers format the distance, location and rank text for a
 * row. clone lets the pinned copy change userSticky without touching the row that stays in the
 * list.
 */
package com.ralrarix.motorfans.modules.ride.rank.bean;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.GenderTag;

public class RankData implements DataSet.Data<RankData, AbsViewHolder<RankData>>, GenderTag, Cloneable {

    /**
     * Picks a layout from rank and userSticky. Rank -1 gives VIEW_TYPE_NEGATIVE whatever
     * userSticky is. Ranks 0 to 2 form the top group and ranks from 3 up form the normal group,
     * and each group is split by userSticky. For example, rank 1 with userSticky gives
     * VIEW_TYPE_USER_OUTSTAND, and rank 5 without it gives VIEW_TYPE_NORMAL.
     */
    public int getSubViewType() {
        if (rank==-1){
            return VIEW_TYPE_NEGATIVE;
        } else if (rank<3) {
            if (userSticky) {
                return VIEW_TYPE_USER_OUTSTAND;
            }
            return VIEW_TYPE_OUTSTAND;
        } else {
            if (userSticky) {
                return VIEW_TYPE_USER_NORMAL;
            }
            return VIEW_TYPE_NORMAL;
        }
    }
    /**
     * 排名靠前并且是个人记录
     */
    public static final int VIEW_TYPE_USER_OUTSTAND = 3;
    /**
     * 排名靠前组的viewType
     */
    public static final int VIEW_TYPE_OUTSTAND = 1;

    /**
     * 排名靠后并且是个人记录
     */
    public static final int VIEW_TYPE_USER_NORMAL = 2;
    /**
     * 排名靠后组的viewType
     */
    public static final int VIEW_TYPE_NORMAL = 0;
    /**
     * 未上榜人员
     */
    public static final int VIEW_TYPE_NEGATIVE = -1;

    @Override
    public void setToViewHolder(AbsViewHolder<RankData> holder) {
        // The holder receives this row itself, not a copy.
        holder.setData(this);
    }

    @SerializedName("uid")
    private int uid;

    @SerializedName("province")
    private String province;

    @SerializedName("distance")
    private String distance;

    @SerializedName("city")
    private String city;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("username")
    private String username;

    @SerializedName("gender")
    private int gender;

    /**
     * transient keeps this field out of Gson parsing, so a freshly parsed row stays at -1 until a
     * position is assigned.
     */
    @IntRange(from = -1)
    /**
     * 从0开始
     *
     */
    private transient int rank=-1;

    /**
     * Also transient, so it is false after parsing.
     */
    private transient boolean userSticky;

    public void setUid(int uid){
        this.uid = uid;
    }

    public int getUid(){
        return uid;
    }

    public void setProvince(String province){
        this.province = province;
    }

    public String getProvince(){
        return province;
    }

    public void setDistance(String distance){
        this.distance = distance;
    }

    public String getDistance(){
        return distance;
    }

    public void setCity(String city){
        this.city = city;
    }

    public String getCity(){
        return city;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
    }

    public String getAvatar(){
        return avatar;
    }

    public void setUsername(String username){
        this.username = username;
    }

    public String getUsername(){
        return username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isUserSticky() {
        return userSticky;
    }

    public void setUserSticky(boolean userSticky) {
        this.userSticky = userSticky;
    }

    @Override
    public String toString(){
        // Covers only the serialized profile fields; gender, rank and userSticky are left out.
        return
                "Response{" +
                        "uid = '" + uid + '\'' +
                        ",province = '" + province + '\'' +
                        ",distance = '" + distance + '\'' +
                        ",city = '" + city + '\'' +
                        ",avatar = '" + avatar + '\'' +
                        ",username = '" + username + '\'' +
                        "}";
    }

    @Override
    public RankData clone() {
        // super.clone already copies every field shallowly, and the assignments below set the same
        // values again. The String fields end up sharing references with the source.
        RankData data;
        try {
             data = (RankData) super.clone();
            data.avatar = this.avatar;
            data.province = this.province;
            data.city = this.city;
            data.distance = this.distance;
            data.uid = this.uid;
            data.username = this.username;
            data.gender = this.gender;
            data.rank = this.rank;
            data.userSticky = this.userSticky;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The fallback builds a new row and copies fields by hand; userSticky keeps its
            // default of false on this path.
            data = new RankData();
            data.avatar = this.avatar;
            data.province = this.province;
            data.city = this.city;
            data.distance = this.distance;
            data.uid = this.uid;
            data.username = this.username;
            data.gender = this.gender;
            data.rank = this.rank;
        }
        return data;
    }

    public static String getDisplayScore(@NonNull RankData rankData){
        // Appends "km" to the distance string as received; string concatenation turns a null
        // distance into the text "null".
        return rankData.getDistance()+"km";
    }

    public static String getDisplayLocation(@NonNull RankData rankData){
        // Province and city are joined with no separator between them.
        return rankData.getProvince()+rankData.getCity();
    }

    public static String getDisplayRank(@NonNull RankData data){
        // The displayed rank is one-based. Ranks 0 to 2 get a "NO." prefix ("NO.1" to "NO.3"), and
        // ranks 3 to 8 get one leading space (" 4" to " 9"). Rank 9 and above is shown as the bare
        // number, so rank 9 gives "10".
        if (data.rank<3){
            return "NO."+String.valueOf(data.getRank()+1);
        }else if (data.rank<9){
            return " "+String.valueOf(data.getRank()+1);
        }else {
            return String.valueOf(data.getRank()+1);
        }
    }

}
