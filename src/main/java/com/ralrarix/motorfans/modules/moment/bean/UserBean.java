/*
 * Gson-mapped user summary for moment screens; each field name doubles as its JSON key except
 * certifyList, whose key is set explicitly, and @Keep stops the fields from being renamed.
 */
package com.ralrarix.motorfans.modules.moment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

@Keep
public class UserBean {
    public String avatar; // 头像

    public String name; // 用户名

    /**
     * 签名字段
     */
    public String signature;
    public int followId; // 被关注人id

    public int followType = 2; // 用于确定关注/取消关注，默认为2


    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList; // 认证列表
}
