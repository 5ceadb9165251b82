/*
 * Groups the string codes used for post type, digest level and circle type, each set inside its
 * own @StringDef annotation so String values marked with it can be lint-checked against the listed
 * codes. Only CircleType declares source retention; the other two keep the default class
 * retention.
 */
package com.ralrarix.motorfans.group;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 摩圈的帖子的type描述
 */
public interface IMomentType {

    /**
     * 主题类型
     */
    @StringDef({MomentType.TYPE_MOMENT,MomentType.TYPE_FOLLOW,MomentType.TYPE_SHORT_TOPIC,MomentType.TYPE_CAR,MomentType.TYPE_NEARBY,MomentType.TYPE_MINI_VIDEO})
    @interface MomentType{
        String TYPE_MOMENT = "0";// 摩圈
        String TYPE_FOLLOW = "1";// 关注
        String TYPE_SHORT_TOPIC = "2";// 小话题
        String TYPE_CAR = "3";// 车范儿
        String TYPE_NEARBY = "4";//附近
        String TYPE_MINI_VIDEO = "5";//小视频的动态
    }

    /**
     * 精华程度
     */
    @StringDef({MomentDigest.DIGEST_ESSENCE, MomentDigest.DIGEST_HOT, MomentDigest.DIGEST_NEW, MomentDigest.DIGEST_PRAISE, MomentDigest.DIGEST_REPLY})
    @interface MomentDigest {
        // Digest codes begin at "1", while post-type and circle codes begin at "0".
        String DIGEST_ESSENCE = "1";  //1精华帖
        String DIGEST_HOT = "2";      //2热帖
        String DIGEST_NEW = "3";      //3最新回复
        String DIGEST_PRAISE = "4";   //4最热点赞
        String DIGEST_REPLY = "5";    //5最多回复
    }

    /**
     * 圈子类型
     */
    @StringDef({CircleType.NORMAL, CircleType.MOTOR, CircleType.BRAND})
    @Retention(RetentionPolicy.SOURCE)
    @interface CircleType {
        String NORMAL = "0";  //普通圈子
        String MOTOR = "1";   //车型圈子
        String BRAND = "2";   //品牌圈子
    }


}
