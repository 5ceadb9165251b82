package com.ralrarix.motorfans.modules.account.wx.bean;

import com.ralrarix.motorfans.modules.account.UserInfoEntity;

/**
 * Answer of the WeChat log-in calls: the user the code logged in, in the form the server gives for
 * every log-in (so it is copied into IUserInfoHolder.userInfo as is). A user without mobile and
 * username is a temporary account that still has to bind a phone.
 */
public class WxAuthResBean extends UserInfoEntity {
}
