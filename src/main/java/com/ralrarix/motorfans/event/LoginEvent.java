package com.ralrarix.motorfans.event;

/**
 * 登录状态变化：hasLogin 为 true 表示登录成功，false 表示退出或登录失效。
 */
public class LoginEvent {

    public boolean hasLogin;

    public LoginEvent(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }
}
