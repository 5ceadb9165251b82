package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.GenderTag;

import java.util.List;

/**
 * @description 用户骑行列表
 */
@Keep
public class RidingListEntity {
    /** allList : [{
     *  "avatar": 头像
     *  "city": "杭州市", // 城市
     *  "distance": "9.9", // 距离中心点距离
     *  "province": "浙江省", // 省
     *  "gender": "2", // 性别 1女2保密3男
     *  "uid": 2384, // 用户id
     *  "username": 用户名
     *  }]
     *  monthList : [][月度骑行]
     *  weekList : [][周度骑行]
     */

    public List<RidingEntity> allList;
    /**
     * No initializer, so each list stays null unless the response fills it.
     */
    public List<RidingEntity> monthList;
    public List<RidingEntity> weekList;

    /**
     * A non-static inner class. Building one outside deserialization needs an enclosing
     * RidingListEntity instance.
     */
    public class RidingEntity implements GenderTag {

        /**
         * city : 杭州市
         * distance : 6.6
         * province : 浙江省
         * gender : 2
         * tagName : new
         * uid : 287
         */

        public String avatar;
        public String city;
        public String distance;
        public String province;
        /**
         * Kept as a String here, while RindingUserEntity stores gender as an int.
         */
        public String gender;
        public String tagName;
        public int uid;
        public String username;

        @Override
        public java.lang.String toString() {
            return "RidingEntity{" +
                    "avatar='" + avatar + '\'' +
                    ", city='" + city + '\'' +
                    ", distance='" + distance + '\'' +
                    ", province='" + province + '\'' +
                    ", gender='" + gender + '\'' +
                    ", uid=" + uid +
                    ", username='" + username + '\'' +
                    '}';
        }

    }
}
