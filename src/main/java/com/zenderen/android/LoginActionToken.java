/*
 * Wraps an immutable token string with a readable toString. The class also offers a shared static
 * slot for the latest token and a Via annotation.
 */
package com.zenderen.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一次登录动作的标记，由 {@link TokenFactory} 生成；登录完成后用来找回发起登录的页面
 */
public class LoginActionToken {
    /**
     * 最近一次生成的 token
     */
    public static LoginActionToken sLastLoginActionToken;

    private final String token;

    public LoginActionToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * 登录方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Via {
    }

    @Override
    public String toString() {
        return "LoginActionToken{" + "token='" + token + '\'' + '}';
    }
}
