package com.ralrarix.motorfans.burylog.mine;

public interface LogSetting {

    /**
     * Action ids append four digits (A_501120322) or six digits (A_50112000669) to the page number
     * 50112.
     */
    String PAGE_OPEN = "P_50112";//页面打开

    String EVENT_SHARE_CLICK = "A_501120322";//分享点击

    String EVENT_ABOUT_CLICK = "A_501120321";//关于点击

    String EVENT_NIGHT_CLICK = "A_50112000669";//夜间模式 点击

    String EVENT_CLEAN_CLICK = "A_501120319";//清理缓存 点击

    String EVENT_HELP_CLICK = "A_501120318";//帮助中心 点击

    String EVENT_USER_PROTOCOL_CLICK = "A_501120316";//用户协议 点击

    String EVENT_SECURITY_CLICK = "A_501120314";//账号与安全 点击

    String EVENT_DATA_CLICK = "A_501120312";//资料设置 点击

    String EVENT_LOGOUT_CLICK = "A_501120323";//退出登录 点击

    String EVENT_COMMENT_CLICK = "A_501120324";//去评论 点击

    String EVENT_FAQ_CLICK = "A_50112000727";//FAQ问答 点击

    String EVENT_FEEDBACK_CLICK = "A_50112000726";//意见反馈 点击

    String EVENT_PRIVACY_CLICK = "A_50112000719";//隐私保护声明

    String EVENT_UPDATE_CLICK = "A_50112000718";//检测更新
}
