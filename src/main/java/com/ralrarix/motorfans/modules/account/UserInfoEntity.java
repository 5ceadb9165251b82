/*
 * Holds the logged-in user as a Gson bean and moves it between JSON, the shared instance, the HTTP
 * token and the preferences. Incoming data is parsed into a new object and then copied field by
 * field into the target by copyFrom, so everyone holding the target sees the change without
 * swapping references. Each copyUserInfo pushes the target's token to MotorHttpClient, and saving
 * writes the target's JSON under KEY_LOCAL, which fromLocal reads back and clearUserInfo blanks.
 * equals and hashCode work on that same JSON.
 */
package com.ralrarix.motorfans.modules.account;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.mall.bean.YouZanTokenBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Gson target for the logged-in user ("data" of the login, bind and principal calls). The shared
 * instance is IUserInfoHolder.userInfo; the static helpers update it in place and, when asked,
 * keep its JSON in the preferences under KEY_LOCAL so that the next start restores it.
 */
public class UserInfoEntity {
    private static final String LOG_TAG = "UserInfoEntity";
    /**
     * clearUserInfo writes "" under this key, which fromLocal treats as no saved user.
     */
    private static final String KEY_LOCAL = "user_info";

    /**
     * hasLogin needs uid > 0 together with a non-empty token; a new or cleared entity has 0.
     */
    @SerializedName("uid") private int uid;
    @SerializedName("token") private String token;
    @SerializedName("username") private String username;
    @SerializedName("nickname") private String nickname;
    @SerializedName("mobile") private String mobile;
    @SerializedName("wechat") private String wechat;
    @SerializedName("email") private String email;
    @SerializedName("avatar") private String avatar;
    @GenderTag.GenderStr
    @SerializedName("gender") private String gender;
    @SerializedName("city") private String city;
    @SerializedName("signature") private String signature;
    @SerializedName("state") private int state;
    /**
     * 0: no password set yet (the mine tab then shows the missing-password notice).
     */
    @SerializedName("passwordFlg") private int passwordFlg;
    /**
     * 1: the name can be changed now; otherwise nameChangeTime tells when it can.
     */
    @SerializedName("usernameStatus") private int usernameStatus;
    @SerializedName("nameChangeTime") private String nameChangeTime;
    @SerializedName("renameDays") private int renameDays;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @SerializedName("regDate") private String regDate;
    @SerializedName("available") private int available;
    @SerializedName("essayCount") private int essayCount;
    @SerializedName("medalRedHot") private int medalRedHot;
    @SerializedName("shopCount") private int shopCount;
    @SerializedName("collectCount") private int collectCount;
    @SerializedName("followers") private int followers;
    @SerializedName("followCount") private int followCount;
    @SerializedName("historyCount") private int historyCount;
    /**
     * Longest video, in seconds, that the user may record or pick for a post.
     */
    @SerializedName("videoDuration") private int videoDuration;
    /**
     * copyFrom assigns the list itself, so source and target end up sharing one list.
     */
    @SerializedName("certifyList") private List<AuthorCertifyEntity> certifyList;

    /**
     * Local only: fetched by FetchYouZanTokenService, never sent nor kept.
     */
    private transient YouZanTokenBean youZanTokenBean;

    /**
     * The user kept by the last save, or an empty one (not logged in). MotorHttpClient reads the
     * token from IUserInfoHolder when it loads, so this must not touch MotorHttpClient.
     */
    static UserInfoEntity fromLocal() {
        // Starts empty so that a missing, blank or unreadable save yields a logged-out user, never
        // null.
        UserInfoEntity entity = new UserInfoEntity();
        try {
            String json = SharePrefrenceUtil.getInstance().read(KEY_LOCAL, "");
            if (!TextUtils.isEmpty(json)) {
                // If Gson returns null here, copyFrom throws and the catch below logs it, leaving
                // the entity empty.
                entity.copyFrom(new Gson().fromJson(json, UserInfoEntity.class));
            }
        } catch (Exception e) {
            // Any failure, bad JSON included, is only logged; the caller still gets the empty
            // entity.
            L.e(LOG_TAG, "restore user failed: " + e);
        }
        return entity;
    }

    /**
     * Parses json (a user object) into target.
     */
    public static void setUserInfo(UserInfoEntity target, String json, boolean save) {
        // Malformed text throws from Gson to the caller; an empty string parses to null and leaves
        // target untouched.
        UserInfoEntity parsed = new Gson().fromJson(json, UserInfoEntity.class);
        if (parsed != null) {
            copyUserInfo(parsed, target, save);
        }
    }

    /**
     * Copies every field of from into to. The http clients take to's token; with save, to is kept
     * for the next start.
     */
    public static void copyUserInfo(UserInfoEntity from, UserInfoEntity to, boolean save) {
        if (from == null || to == null) return;
        // When from and to are the same object the copy is skipped, but the token push and save
        // below still run, so passing the shared instance twice re-publishes and re-saves it.
        // youZanTokenBean is not part of the copy and keeps its value in to.
        if (from != to) to.copyFrom(from);
        // Runs before the save on every call, so the HTTP clients switch token even when save is
        // false.
        MotorHttpClient.changeToken(to.token);
        if (save) {
            // The saved text is to's Gson JSON, which fromLocal parses back on the next start; the
            // transient youZanTokenBean is not in it.
            SharePrefrenceUtil.getInstance().keep(KEY_LOCAL, to.getUserInfoJsonString());
        }
    }

    public static void clearUserInfo() {
        clearUserInfo(IUserInfoHolder.userInfo);
    }

    /**
     * Empties the entity (logged out) and forgets the kept user.
     */
    public static void clearUserInfo(UserInfoEntity entity) {
        // A null entity is allowed: the saved keys below are still wiped.
        if (entity != null) entity.clear();
        SharePrefrenceUtil.getInstance().keep(KEY_LOCAL, "");
        // Besides the JSON, the separate "token" and "uid" keys are reset to "" and 0.
        SharePrefrenceUtil.getInstance().keep("token", "");
        SharePrefrenceUtil.getInstance().keep("uid", 0);
    }

    public static boolean canModifyUserName(UserInfoEntity entity) {
        // Only the value 1 allows a rename; a null entity or any other status gives false.
        return entity != null && entity.usernameStatus == 1;
    }

    /**
     * The register day as "yyyy-MM-dd", or "" when unknown.
     */
    public static String getDisplayCreateDate(UserInfoEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.regDate)) return "";
        try {
            // Locale.CHINA on both formats keeps the digits independent of the device locale; the
            // full timestamp is parsed and only the day part is formatted back.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(entity.regDate);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (Exception e) {
            // Text that does not match the pattern is shown as received instead of being dropped.
            return entity.regDate;
        }
    }

    /**
     * "city  yyyy-MM-dd加入示例社区", the city left out when empty.
     */
    public static String getDisplayRegisterTime(UserInfoEntity entity) {
        // getDisplayCreateDate copes with null, but the next line reads entity.city directly, so
        // entity must not be null here. With no city and no regDate the result is just "加入示例社区".
        String date = getDisplayCreateDate(entity);
        return TextUtils.isEmpty(entity.city) ? date + "加入示例社区" : entity.city + "  " + date + "加入示例社区";
    }

    /**
     * The motor certification (type 3) of the user, or null.
     */
    public static AuthorCertifyEntity getMotorCertifyBean(UserInfoEntity entity) {
        if (entity == null || entity.certifyList == null) return null;
        // Returns the first match in list order; null entries are skipped.
        for (AuthorCertifyEntity bean : entity.certifyList) {
            if (bean != null && bean.getType() == AuthorCertifyEntity.CertifyType.TYPE_BRAND) {
                return bean;
            }
        }
        return null;
    }

    public boolean hasLogin() {
        // A uid without a token, or a token without a uid, does not count as logged in.
        return uid > 0 && !TextUtils.isEmpty(token);
    }

    public void clear() {
        // Copying from a new entity resets every serialized field to 0 or null in place, so
        // holders of this object see the logout.
        copyFrom(new UserInfoEntity());
        // copyFrom leaves the transient youZanTokenBean alone, so it is dropped here.
        youZanTokenBean = null;
        // Requests stop carrying the old token; the saved copy is not touched here, clearUserInfo
        // does that.
        MotorHttpClient.changeToken(null);
    }

    public String getUserInfoJsonString() {
        // Gson leaves out the transient youZanTokenBean; this string is both what gets saved and
        // what equals and hashCode compare.
        return new Gson().toJson(this);
    }

    private void copyFrom(UserInfoEntity from) {
        uid = from.uid;
        token = from.token;
        username = from.username;
        nickname = from.nickname;
        mobile = from.mobile;
        wechat = from.wechat;
        email = from.email;
        avatar = from.avatar;
        gender = from.gender;
        city = from.city;
        signature = from.signature;
        state = from.state;
        passwordFlg = from.passwordFlg;
        usernameStatus = from.usernameStatus;
        nameChangeTime = from.nameChangeTime;
        renameDays = from.renameDays;
        regDate = from.regDate;
        available = from.available;
        essayCount = from.essayCount;
        medalRedHot = from.medalRedHot;
        shopCount = from.shopCount;
        collectCount = from.collectCount;
        followers = from.followers;
        followCount = from.followCount;
        historyCount = from.historyCount;
        videoDuration = from.videoDuration;
        certifyList = from.certifyList;
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @GenderTag.GenderStr
    public String getGender() {
        return gender;
    }

    public void setGender(@GenderTag.GenderStr String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getState() {
        return state;
    }

    public int getPasswordFlg() {
        return passwordFlg;
    }

    public int getUsernameStatus() {
        return usernameStatus;
    }

    public void setUsernameStatus(int usernameStatus) {
        this.usernameStatus = usernameStatus;
    }

    public String getNameChangeTime() {
        return nameChangeTime;
    }

    public void setNameChangeTime(String nameChangeTime) {
        this.nameChangeTime = nameChangeTime;
    }

    public int getRenameDays() {
        return renameDays;
    }

    public void setRenameDays(int renameDays) {
        this.renameDays = renameDays;
    }

    public int getAvailable() {
        return available;
    }

    public int getEssayCount() {
        return essayCount;
    }

    public int getMedalRedHot() {
        return medalRedHot;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public List<AuthorCertifyEntity> getCertifyList() {
        return certifyList;
    }

    public YouZanTokenBean getYouZanTokenBean() {
        return youZanTokenBean;
    }

    public void setYouZanTokenBean(YouZanTokenBean youZanTokenBean) {
        this.youZanTokenBean = youZanTokenBean;
    }

    /**
     * Compares the server fields (the mine tab redraws when they change).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // getClass must match, so a WxAuthResBean never equals a plain UserInfoEntity with the
        // same fields; youZanTokenBean is not in the JSON and does not affect equality.
        return getUserInfoJsonString().equals(((UserInfoEntity) o).getUserInfoJsonString());
    }

    @Override
    public int hashCode() {
        // Uses the same JSON as equals, so equal entities hash alike; changing a field after the
        // entity is used as a hash key changes its hash.
        return Objects.hashCode(getUserInfoJsonString());
    }
}
