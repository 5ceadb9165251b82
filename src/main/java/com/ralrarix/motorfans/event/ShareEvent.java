/*
 * Share result event; infoType starts as an empty string rather than null.
 */
package com.ralrarix.motorfans.event;

/**
 * 分享的结果：isSuccess 是否成功，infoType 分享到的平台（如“微信”“QQ”）或附加信息。
 */
public class ShareEvent {

    public boolean isSuccess;
    public String infoType = "";
}
