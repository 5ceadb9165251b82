package com.ralrarix.motorfans.burylog.mine;

/**
 * desc : 我的 页面burypoint
 */

public @interface BP_MinePage {

    String V163_PAGENAME = "P_50110";

    String V163_SIGN_CLICK = "A_501100305";// P_50110 我的 签到按钮点击

    String V163_LOGIN_CLICK = "A_501100308";// P_50110 我的 登录按钮点击

    String V163_REGISTER_CLICK = "A_501100309";// P_50110 我的 注册按钮点击

    String V163_SETTING_CLICK = "A_501100296";// P_50110 我的 设置按钮点击

    String V163_QRCODE_CLICK = "A_501100298";// P_50110 我的 二维码按钮点击

    String V163_SCAN_CLICK = "A_501100299";// P_50110 我的 扫一扫按钮点击

    String V163_BIO_CLICK = "A_501100300";// P_50110 我的 bio按钮点击

    //P_50110 我的 关注
    String V163_FAVOR_CLICK = "A_501100301";

    //P_50110 我的 粉丝
    String V163_FANS_CLICK = "A_501100302";

    //P_50110 我的 勋章
    String V163_MEDAL_CLICK = "A_501100304";

    //P_50110 发布 按钮点击
    String V163_PUBLISH_CLICK = "A_50110000638";

    //P_50110 拜访者 按钮点击
    @Deprecated
    String V163_GUEST_CLICK = "A_501100306";

    //P_50110 我的 战绩入口
    String V163_ENTRANCES_CLICK = "A_501100307";

    //P_50110 -- 签到 信息点击
    String V173_SIGN_BTN_CLICK = "A_50110000913";

    //P_50110--点击围观助力吧公众号 头条号顶部
    String V174_CLICK_WECHAT = "A_50110000915";

    // 点击markdow提示微信公众号点击
    String V174_CLICK_BIND_WECHAT_NOTIFY = "A_50110000917";

    // 点击markdow提示手机号码点击
    String V174_CLICK_BIND_MOBILE_NOTIFY = "A_50110000918";

    // 点击markdow提示关闭点击
    String V174_CLICK_CLOSE_NOTIFY = "A_50110000935";

    // 点击发布
    String V200_CLICK_PUBLISH= "A_50110000947";

    // 点击非摩托车手认证
    String V210_NON_MOTOR_CERTIFY = "A_50110001007";

    // 点击摩托车手认证
    String V210_GO_MOTOR_CERTIFY = "A_50110001008";

    // 点击收藏
    String V210_COLLECTION_CLICK = "A_50110001009";

    // 点击历史数据记录
    String V210_HISTORY_CLICK = "A_50110001010";

    // 点击路书标签
    String V210_GO_RIDE = "A_50110001011";

    // 重叠认证
    String V210_HALO_CERTIFY = "A_50110001013";

    //点击商城tab
    String V210_GO_STORE= "A_SC0204000946";

}
