package com.ralrarix.wanmt.wxapi;

/**
 * 微信支付结果，经 EventBus 发给 WebActivity（payCallback）。
 * payResult: WeChat's errCode (0 paid, -1 failed, -2 cancelled), -3 when the app failed before
 * calling WeChat.
 */
public class PayEvent {
    public boolean isSuccess;
    public String infoType;
    public int payResult;
    public String payInfo;
}
