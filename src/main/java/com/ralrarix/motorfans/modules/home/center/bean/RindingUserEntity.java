/*
 * Represents one nearby rider and fills both the map people-search item and the nearby-user list
 * item interfaces from the same public fields. Besides server data it keeps selection, position
 * and hello state. equals and hashCode cover that state too, so toggling a selection or hello
 * makes the object unequal to its earlier self. getShowDistance and isRegionalKnight derive
 * display values from the raw fields.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.map.vovh.MapSearchPeopleVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.vh.NearByUserItemVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class RindingUserEntity implements MapSearchPeopleVO2,NearByUserItemVO2 {

    /**
     * 这几处有两个类似的请统一 ,['mobile','phone_number'] 后台接口统一命名没法要求了
     */
    @Nullable
    public String mobile;
    /**
     * province : 中国
     * city : 杭州市
     * distance : 0
     * lat : 29.464473962783813
     * lon : 106.58268702674866
     * time : 1532248094
     * follow : 1
     * uid : 24868
     * gender : 1
     * remark : 雄鹰
     */

    public String avatar;
    public String province;
    public String city;
    public String distance;
    public double lat;
    public double lon;
    public String time;
    /**
     * GenderTag.GenderInt restricts gender to that annotation's int codes when lint checks the
     * source.
     */
    @GenderTag.GenderInt
    public int gender;
    public String remark;
    public int follow;
    public int uid;
    public String username;
    /**
     * These three fields hold selection, position and hello state, and all of them take part in
     * equals and hashCode.
     */
    public boolean isSelected;
    public int index;
    public boolean isHello;

    public List<AuthorCertifyEntity> certifyList;

    @Override
    public List<AuthorCertifyEntity> getAuthorCertifyList() {
        return certifyList;
    }

    @Override
    public String getAuthorName() {
        return username;
    }

    @Override
    public String getAuthorMarker() {
        return remark;
    }

    @Override
    public void setHello(boolean isHello) {
        this.isHello = isHello;
    }

    @Override
    public boolean isHello() {
        return isHello;
    }

    @Override
    public String getShowDistance() {
        // Appends the unit to the raw string, so a distance of "9.9" shows as "9.9km"; no rounding
        // or conversion is done.
        return distance + "km";
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public int getAuthorId() {
        return uid;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns true as soon as any certification entry has type 4 and status 1; a null or empty
     * certifyList returns false without looping.
     */
    @Override
    public boolean isRegionalKnight() {
        if (Check.isListNullOrEmpty(certifyList)) {
            return false;
        }
        for (AuthorCertifyEntity entity : certifyList) {
            if (entity.getType() == 4 && entity.getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * Compares every field except mobile, so two riders that differ only in phone number are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RindingUserEntity entity = (RindingUserEntity) o;

        // Double.compare makes NaN equal NaN and makes 0.0 differ from -0.0, unlike ==.
        return Double.compare(entity.lat, lat) == 0 &&
                Double.compare(entity.lon, lon) == 0 &&
                follow == entity.follow &&
                uid == entity.uid &&
                getGender() == entity.getGender() &&
                isSelected == entity.isSelected &&
                index == entity.index &&
                isHello() == entity.isHello() &&
                CommonUtil.equals(getAvatar(), entity.getAvatar()) &&
                CommonUtil.equals(province, entity.province) &&
                CommonUtil.equals(city, entity.city) &&
                CommonUtil.equals(distance, entity.distance) &&
                CommonUtil.equals(time, entity.time) &&
                CommonUtil.equals(username, entity.username) &&
                CommonUtil.equals(remark, entity.remark) &&
                CommonUtil.equals(certifyList, entity.certifyList);
    }

    /**
     * Hashes the same fields that equals compares, again leaving out mobile, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return CommonUtil.hash(getAvatar(),
                province,
                city,
                distance,
                lat,
                lon,
                time,
                follow,
                uid,
                username,
                getGender(),
                remark,
                certifyList,
                isSelected,
                index,
                isHello());
    }
}
