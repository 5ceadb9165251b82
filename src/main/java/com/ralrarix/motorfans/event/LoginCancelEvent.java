/*
 * Immutable event; the token passed in is kept final and may be null.
 */
package com.ralrarix.motorfans.event;

/**
 * 用户放弃登录(关闭了登录页)；lastToken 为发起这次登录的动作标记，可为空
 */
public class LoginCancelEvent {
    public final String lastToken;

    public LoginCancelEvent(String lastToken) {
        this.lastToken = lastToken;
    }
}
