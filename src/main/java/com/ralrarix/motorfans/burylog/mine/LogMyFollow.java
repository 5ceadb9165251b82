/*
 * Holds follow-list event IDs: a P_ page-open ID, A_ clicks for follows, fans, tabs, follow and
 * unfollow, and S_ IDs for the two outcomes.
 */
package com.ralrarix.motorfans.burylog.mine;

public interface LogMyFollow {

    String PAGE_OPEN = "P_50115";//页面打开

    String EVENT_FOCUS_CLICK = "A_501150327";//关注点击

    String EVENT_FANS_CLICK = "A_501150330";//粉丝点击

    String EVENT_TAB_CHANGE = "A_501150329";//tab 切换



    String EVENT_START_FOLLOW = "A_501150332";//去关注



    /**
     * S_ IDs mark the follow and unfollow results, apart from the clicks.
     */
    String RESULT_FOLLOW_SUCESS = "S_00000000000053";//关注返回

    String RESULT_UNFOLLOW_SUCESS = "S_00000000000054";//（新增）取关返回



    //************************** 变量方式定义动作 **************************



    String EVENT_CANCEL_FOLLOW = "A_501150333";//取关
}
