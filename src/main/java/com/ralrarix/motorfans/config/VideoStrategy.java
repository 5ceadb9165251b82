package com.ralrarix.motorfans.config;

// 主要用于配置再视频列表页的移动网络播放策略。
public class VideoStrategy {


    /*
        是否允许使用移动网络
     */
    public static boolean allowMobileNetPlay=false;

    /*
        提示用户，使用移动网络，播放视频消耗流量，请确认至少一次。
     */
    public static boolean hasAlertEver=false;
}
