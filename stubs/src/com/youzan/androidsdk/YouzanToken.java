/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk;

/**
 * A shop user's log-in: access token and the cookie that carries it.
 */
public class YouzanToken {
    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}
