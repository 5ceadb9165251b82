/*
 * Holds request URLs. The endpoint strings are concatenated from HOST once, when the class
 * initializes.
 */
package com.ralrarix.motorfans.http;

/**
 * 网络请求地址
 */
public class HttpHost {

    public static final String OSS_URL = "http://res.vendor.example/oss/clientconfig/";
    
    /**
     * The %1$s placeholder is meant to be filled with String.format before use.
     */
    public static final String URL_ACTIVITY = OSS_URL + "activityShare/%1$s/activityShare.json";

    /**
     * Copied from MotorHttpClient.BASEURL at class load. Changing HOST or BASEURL later does not
     * update the endpoint strings already built from it.
     */
    public static String HOST = MotorHttpClient.BASEURL;

    public static String BIND_PHONE = HOST + "uic/mobile/setupMobile";//绑定手机号码接口
    public static String WX_BIND_PHONE = HOST + "uic/mobile/thirdPartyNextMobile";//第三方登录绑定手机号码接口
    public static String LOGIN_MOTO = HOST + "uic/account/loginNormal";//登录
    public static String getPassEamil = HOST + "uic/account/email";//修改密码获取邮箱
    public static String modifyPassEamil = HOST + "uic/account/retrieve"; //根据邮箱修改密码接口

    public static String modifyInfo = HOST + "uic/info/modify"; // 修改个人信息
    public static String UPDATA = HOST + "forum/public/motorotherController.do?action=20082";
}
