package com.ralrarix.motorfans.mall.bean;

/**
 * Posted once a logged-in user's YouZan token is stored in IUserInfoHolder.userInfo.
 */
public class GetYouZanTokenSuccess {
}
