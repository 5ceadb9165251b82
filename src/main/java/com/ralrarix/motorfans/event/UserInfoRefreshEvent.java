package com.ralrarix.motorfans.event;

/**
 * 用户资料（昵称、头像等）修改成功后发出，页面据此刷新。
 */
public class UserInfoRefreshEvent {
}
