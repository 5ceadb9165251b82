/*
 * Holds the upload URL and app name sent with each log request.
 */
package com.milero.log;

public class Config {
    public static final String LOG_DOMAIN = "log-center.example";

    public static String URL_LOG_UPDATE = "https://" + LOG_DOMAIN + "/am/log/v1/json";

    public static String LOG_APP_NAME = "moto";
}
