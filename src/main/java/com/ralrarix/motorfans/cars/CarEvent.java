/*
 * Collects page and action codes for car screens: series detail, brand selection, comparison,
 * search and label lists. Each block opens with a P_ page code followed by A_ action codes. Two
 * nested annotation types limit annotated String parameters to chosen codes at compile time.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: <CarEvent> <br>
 */

public interface CarEvent {

    /**
     * This is a lint-only check: with SOURCE retention the annotation is dropped after
     * compilation, so it checks call sites but costs nothing at runtime. CAR_DETAIL and the like,
     * unlike and unfollow codes are outside this set.
     */
    @StringDef({CAR_DETAIL_BACK, //点击返回
            CAR_DETAIL_COMPARE,//	点击添加到对比列表
            CAR_DETAIL_BANNER,//点击轮播跳转页面
            CAR_DETAIL_FOCUSE,////点击已关注
            CAR_DETAIL_NOT_FOCUSE,//点击关注
            CAR_DETAIL_TAB_CONFIG, //车辆详情页点击配置tab
            CAR_DETAIL_TAB_PIC,//图片tab
            CAR_DETAIL_TAB_DEALER,//经销商tab
            CAR_DETAIL_TAB_MOYOUSHUO,//摩友说tab
            CAR_DETAIL_EVALUATION,//点击实测
            CAR_DETAIL_RELATED_ITEM,//点击同类车型,
            CAR_DETAIL_REPLY,//回复
            CAR_DETAIL_SHARE,	//点击分享
            CAR_DETAIL_SHARE_PLATFORUM,//点击分享平台
            CAR_DETAIL_SHARE_BRAND		,//点击品牌介绍
            CAR_DETAIL_SHARE_CANCEL	,//点击取消
            CAR_DETAIL_ITEM_CONTENT,//	数据列表点击内容
            CAR_DETAIL_ITEM_SHORT	,//点击简介话题
            CAR_DETAIL_ITEM_REPLY	,//点击回复
            CAR_DETAIL_ITEM_FOLLOW//点击关注
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CarDetailEvent {

    }

    //-------------------车系详情-------------------------

    String CAR_DETAIL = "P_40072";
    /**
     * Action codes in this block begin with 40072 after the A_ prefix, the same digits as
     * CAR_DETAIL.
     */
    String CAR_DETAIL_BACK = "A_400720128";
    String CAR_DETAIL_COMPARE = "A_400720130";//	点击添加到对比列表
    /**
     * 点击轮播
     */
    String CAR_DETAIL_BANNER = "A_400720131";
    /**
     * 点击关注
     */
    String CAR_DETAIL_NOT_FOCUSE = "A_400720133";
    /**
     * 点击已关注
     */
    String CAR_DETAIL_FOCUSE = "A_400720132";
    /**
     * 车辆详情页点击配置tab
     */
    String CAR_DETAIL_TAB_CONFIG = "A_400720134";
    /**
     * 图片tab
     */
    String CAR_DETAIL_TAB_PIC = "A_400720135";
    /**
     * 经销商tab
     */
    String CAR_DETAIL_TAB_DEALER = "A_400720136";
    /**
     * 摩友说tab
     */
    String CAR_DETAIL_TAB_MOYOUSHUO = "A_400720137";
    /**
     * 点击实测
     */
    String CAR_DETAIL_EVALUATION = "A_400720138";
    /**
     * 点击同类车型
     */
    String CAR_DETAIL_RELATED_ITEM = "A_400720139";
    /**
     * 回复
     */
    String CAR_DETAIL_REPLY = "A_400720143";
    /**
     * 点击分享
     */
    String CAR_DETAIL_SHARE = "A_400720144";
    /**
     * 点击分享平台
     */
    String CAR_DETAIL_SHARE_PLATFORUM = "A_400720145";
    /**
     * 点击品牌介绍
     */
    String CAR_DETAIL_SHARE_BRAND = "A_400720146";
    /**
     * 点击取消
     */
    String CAR_DETAIL_SHARE_CANCEL = "A_400720147";
    /**
     * 数据列表点击内容
     */
    String CAR_DETAIL_ITEM_CONTENT = "A_400720148";
    /**
     * 点击简介话题
     */
    String CAR_DETAIL_ITEM_SHORT = "A_400720149";
    /**
     * 点击回复
     */
    String CAR_DETAIL_ITEM_REPLY = "A_400720150";
    /**
     * 点赞事件
     */
    String CAR_DETAIL_ITEM_LIKE = "A_400720151";
    /**
     * 取消点赞事件
     */
    String CAR_DETAIL_ITEM_UNLIKE = "A_400720152";
    /**
     * 点击关注
     */
    String CAR_DETAIL_ITEM_FOLLOW = "A_400720141";
    /**
     * 点击取消关注
     */
    String CAR_DETAIL_ITEM_UNFOLLOW = "A_400720142";



    //-------------------品牌-------------------------
    String CAR_BRAND_SELECT = "P_40076";
    /**
     * Brand-page action codes carry the 40076 digits of CAR_BRAND_SELECT.
     */
    String CAR_BRAND_SELECT_BACK = "A_400760170";
    String CAR_BRAND_STORY = "A_400760169";
    String CAR_BRAND_SELECT_TAG = "A_400760171";
    String CAR_BRAND_SELECT_ITEM = "A_400760172";


    //-------------------对比详情-------------------------
    String CAR_COMPARE = "P_40082";
    /**
     * Comparison-page action codes carry the 40082 digits of CAR_COMPARE.
     */
    String CAR_COMPARE_BACK = "A_400820184";
    String CAR_COMPARE_DELETE = "A_400820185";
    String CAR_COMPARE_ADD = "A_400820186";

    String CAR_COMPARE_SHARE = "A_400820187";
    String CAR_COMPARE_SHARE_CANCEL = "A_4008201874";

    String CAR_COMPARE_MODIFY = "A_400820189";
    String CAR_COMPARE_SELECT_GROUP = "A_40082000889";

    //车辆对比页点击意向车图
    String CAR_COMPARE_INTENT_IMAGE = "A_40082000604";
    //对比车辆item
    String CAR_COMPARE_CAR_ITEM_CLICK = "A_400820565";

    //-------------------车系搜索-------------------------
    String CAR_SEARCH = "P_40080";
    /**
     * This is the only action listed for CAR_SEARCH, and it is also the single value that
     * CarSearchEvent admits.
     */
    String CAR_SEARCH_CANCEL = "A_400800178";


    /**
     * This is a separate search page code from CAR_SEARCH, with its own cancel, tab and
     * result-item actions.
     */
    String CAR_SEARCH_MAIN = "P_40081";
    String CAR_SEARCH_MAIN_CANCEL = "A_400810179";
    /**
     * The tab code is for switching tabs on the search page; the two item codes that follow keep a
     * tapped car result apart from a tapped brand result.
     */
    String CAR_SEARCH_TAB = "A_400810180";
    String CAR_SEARCH_ITEM_CAR = "A_400810181";
    String CAR_SEARCH_ITEM_BRAND = "A_400810182";
    String CAR_SEARCH_HISTORY = "A_400800183";


    /**
     * Same compile-time check as CarDetailEvent, admitting only CAR_SEARCH_CANCEL.
     */
    @StringDef({CAR_SEARCH_CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    @interface CarSearchEvent {

    }


    /**
     * The label-list pages for essays, videos and evaluations each pair one page code with one
     * item-click action.
     */
    String CAR_LABEL_LIST_ESSAY = "P_40145";
    String CAR_LABEL_LIST_ITEM_ESSAY = "A_401450564";


    String CAR_LABEL_LIST_VIDEO = "P_40146";
    String CAR_LABEL_LIST_ITEM_VIDEO = "A_401460563";

    String CAR_LABEL_LIST_EVALUATION = "P_40170";
    String CAR_LABEL_LIST_ITEM_EVALUATION = "A_40170000764";
}
