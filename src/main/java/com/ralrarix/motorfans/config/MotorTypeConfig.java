/*
 * Holds the string type codes that tag content, pages and notifications, the integer list tag
 * codes, and the block codes of index modules. getClassifyType folds several related type codes
 * into one, so that exposure and click records for the same content get the same type.
 * EssayDetailType.Transformer folds the essay-like codes into one parameter in a similar way, and
 * returns null for any other code. The three annotation types here have no members and source
 * retention, so nothing of them is left in the compiled class.
 */
package com.ralrarix.motorfans.config;

import android.support.annotation.Nullable;

import com.zenderen.android.constant.C;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MotorTypeConfig {

    public static final String MOTOR_PERSON_DETAIL = "person_detail";//个人主页
    public static final String MOTOR_PHONE_LOGIN = "phone_login";//手机登录
    public static final String MOTOR_MY_ENERGY = "my_energy";//我的能量圈
    public static final String MOTOR_START_RIDING = "start_riding";//开始骑行
    public static final String MOTOR_CHAT = "chat_detail";//聊天详情页
    public static final String MOTOR_LINK_BROWSER = "link_browser";//拉起浏览器
    public static final String MOTOR_TENCENT_VIDEO = "tencent_video";//腾讯视频
    public static final String MOTOR_INFO = "news_info";//资讯列表页
    public static final String MOTOR_AGENCY = "shop_detail";//经销商详情
    public static final String MOTOR_BANNER_DETAIL = "banner_detail";//广告详情
    public static final String MOTOR_ACTIVITY = "activity";//活动
    public static final String MOTOR_THREAD_DETAIL = "thread_detail";//发帖页
    public static final String MOTOR_USER_DETAIL = "user_detail";//用户个人中心

    public static final String MOTOR_INFO_DETAIL = "info_detail";//无图详情页（新闻详情页）
    public static final String MOTOR_PICNEWS_DETAIL = "picnews_detail";//有图 图片详情页
    public static final String MOTOR_VIDEO = "video_detail";//视频列表页
    public static final String MOTOR_MOMENT = "moment_detail";//动态详情页
    public static final String MOTOR_ESSAY_DETAIL = "essay_detail";//短文动态详情页
    public static final String MOTOR_FORUM = "forum_detail";//论坛
    public static final String MOTOR_THREAD = "thread";//论坛
    public static final String MOTOR_RIDING_DETAIL = "riding_detail";//我的骑行详情页
    public static final String MOTOR_FEEDBACK_DETAIL = "feedback_detail";//意见反馈详情页
    public static final String MOTOR_CAR_DETAIL = "car_detail";//车型详情页
    public static final String MOTOR_REPORT_DETAIL = "report_detail";//车型体验报告页
    public static final String MOTOR_NEWS_DETAIL = "news_detail";//车型相关页面
    public static final String MOTOR_DISCOVERY_RECOMMEND_USER = "MOTOR_DISCOVERY_RECOMMEND_USER";//发现页，推荐车友
    public static final String MOTOR_DISCOVERY = "MOTOR_DISCOVERY";//发现
    public static final String MOTOR_MOYOUSHUO = "MOTOR_MOYOUSHUO";//魔友说
    public static final String MOTOR_OPINION = "opinion_detail";//意见领袖
    public static final String MOTOR_LABEL_DTAIL = "tag_detail";//动态标签详情页
    public static final String MOTOR_ESSAY_ADD_SELF = "essay_add_self";//自我介绍
    public static final String MOTOR_BRAND_DETAIL = "brand_detail";//车型动态相关
    public static final String MOTOR_FOLLOW_DETAIL = "follow_detail";//关注的人详情页（个人资料页）
    public static final String MOTOR_OTHER_DETAIL = "other_detail";//无图详情页（新闻详情页相关）、经销商详情页、广告详情页、拉起浏览器详情页、图片详情页均可抽屉到此

    public static final String MOTOR_TASK_DETAIL = "task_detail";//任务列表详情页
    public static final String MOTOR_ESSAY_REPLAY_OPERATE = "essaypid";//短文回复的带＠的点击操作
    public static final String MOTOR_ESSAY_PID = "essaypid";//短文pid
    public static final String MOTOR_FORGET_PASSWORD = "forget_password";//商城忘记密码跳转
    public static final String MOTOR_MOD_AD = "motor_mod_ad";//广告模块
    public static final String MOTOR_YOU_ZAN_SHOP = "yz_shop";//有赞商城详情页
    public static final String MOTOR_ROUTE_DETAIL = "route_detail";//路线详情推送

    public static final String NOTIFY_FOLLOW = "follow"; //关注
    public static final String NOTIFY_PRAFAV = "praFav"; //赞

    public static final String MOTOR_TRAVEL = "travel_detail";//线下出行
    public static final String MOTOR_SHORT_TOPIC = "short_topic";//短话题

    public static final String MOTOR_TOPIC = "topic_detail";
    public static final String MOTOR_SHORT_TOPIC_FOLLOW = "shortTopic_attentions";
    public static final String MOTOR_MERCHANT_DETAIL = "merchant_detail";

    /**
     * These are plain integer codes, 0 for none up to 4. Nothing here checks that a value stays
     * inside that range.
     */
    public static final int MOTOR_LIST_TAG_NONE = 0;
    public static final int MOTOR_LIST_TAG_JING = 1;
    public static final int MOTOR_LIST_TAG_RE = 2;
    public static final int MOTOR_LIST_TAG_JIAN = 3;
    public static final int MOTOR_LIST_TAG_DING = 4;

    /**
     * This is a marker with no members. Nothing in it limits which values it may be placed on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheSectionType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SectionType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PublishType {

    }

    /**
     * These are block codes for index modules. CtrPresenter compares an item's type with
     * INDEX_MICRO_VIDEO to split a micro-video block into a single leaf record.
     */
    public static final String INDEX_CAR_DETAIL = "car_detail_block";//车型详情
    public static final String INDEX_USER_RECOMMEND = "user_block";//推荐用户
    public static final String INDEX_COLLECTION_TOPIC = "short_topic_block";//合集话题
    public static final String INDEX_SEARCH = "search_block";//搜索解模块
    public static final String INDEX_MICRO_VIDEO = "micro_video_block";//微视频

    /**
     * Maps a type code to the one used in CTR records. moment_detail and opinion_detail become
     * essay_detail, link_browser becomes banner_detail, and any other value, null included, is
     * returned unchanged. For example, "opinion_detail" returns "essay_detail" and "video_detail"
     * returns "video_detail".
     */
    public static String getClassifyType(String type) {
        String newType = type;
        if (MOTOR_MOMENT.equals(newType) || MOTOR_OPINION.equals(newType)) {
            newType = MOTOR_ESSAY_DETAIL;
        }
        if (MOTOR_LINK_BROWSER.equals(newType)) {
            newType = MOTOR_BANNER_DETAIL;
        }
        return newType;
    }

    /**
     * This annotation type serves only as a namespace for the nested Transformer class.
     */
    public @interface EssayDetailType {
        class Transformer {

            @Nullable
            @C.CollectibleTypeParam
            public static String toCollectParam(String type) {
                // equals is called on the constants, so a null type is safe here. moment, essay
                // and opinion codes all give essay_detail, and every other code gives null.
                if(MOTOR_MOMENT.equals(type) || MOTOR_ESSAY_DETAIL.equals(type) || MOTOR_OPINION.equals(type)){
                    return MOTOR_ESSAY_DETAIL;
                }
                return null;
            }
        }
    }
}
