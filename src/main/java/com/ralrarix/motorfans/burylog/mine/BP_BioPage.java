/*
 * Holds profile page event IDs: one P_ page ID and A_ click IDs for editing, messaging, fans,
 * likes, medals, guests, articles, follow, unfollow, sharing, tab switches, certification and ride
 * info.
 */
package com.ralrarix.motorfans.burylog.mine;

public @interface BP_BioPage {


    String V163_PAGENAME = "P_50126";

    String V163_EDIT = "A_501260354"; //编辑点击

    String V163_SEND_MSG = "A_501260355"; //发消息

    String V163_NAV_FANS = "A_50126000777"; // 粉丝

    String V163_NAV_FAV = "A_50126000776"; // 点赞

    String V163_NAV_MEDAL = "A_50126000778"; // 勋章

    String V163_NAV_MORE_GUEST = "A_501260366"; // 访客

    String V163_VIEW_CONTENT = "A_501260364"; // 文章点击

    /**
     * Follow and unfollow are logged under separate IDs.
     */
    String V173_CLICK_FOLLOW = "A_501260356"; // 关注

    String V173_CLICK_CANCEL_FOLLOW = "A_501260357"; // 取消关注

    String V163_SHARE = "A_501260365"; // 分享点击

    String V210_SWITCH_TAB = "A_50126001016"; // 切换tab。

    String V210_GO_MOTOR_CERTIFY = "A_50126001014"; // 摩托车认证点击

    String V210_GO_RIDE_INFO = "A_50126001015"; // 骑行信息点击

}
