/*
 * Describes one user's public profile as Gson reads it from JSON: text fields such as brief, name,
 * avatar and location, follow and medal counts, a block status and a list of certifications.
 * Several fields take a JSON key that differs from their Java name, so a rename must keep the
 * annotation value. equals and hashCode cover every field. The static helper picks the brand
 * certification out of the list for callers that need that single entry.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;
import java.util.Objects;

public class UserBriefEntity {

    @SerializedName("brief")
    private String brief;
    @SerializedName("followers")
    private int followers;
    @SerializedName("gender")
    private int gender;
    @SerializedName("followees")
    private int followees;
    /**
     * The JSON key autherid fills userId, and auther on the next pair fills userName; the Java
     * names differ from the keys.
     */
    @SerializedName("autherid")
    private int userId;
    @SerializedName("followType")
    private int followType;
    @SerializedName("auther")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("medalRedHot")
    private int medalRedHot;
    @SerializedName("medals")
    private int medals;
    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;
    /**
     * Kept as the registration date string exactly as received under regDate; nothing here parses
     * it.
     */
    @SerializedName("regDate")
    private String createDate;
    @SerializedName("certifyDesc")
    private String certifyDesc;
    /**
     * May be null or hold null entries; getMotorCertifyBean below copes with both.
     */
    @SerializedName("certifyList")
    private List<AuthorCertifyEntity> certifyList;

    /**
     * Package-private, unlike the other fields, and exposed through getBlackStatus. Its values
     * follow the STATUE_BLACK constants, 1 for blacked and 0 otherwise. The annotation only marks
     * those expected values; nothing checks them.
     */
    @SerializedName("blackStatus")
    @STATUE_BLACK
    int blackStatus;

    /**
     * Groups the two block-status constants. Fields declared in an annotation type are implicitly
     * public static final, so callers read them as STATUE_BLACK.STATUE_BLACKED and
     * STATUE_BLACK.STATUE_UN_BLACK.
     */
    public @interface STATUE_BLACK {
        int STATUE_BLACKED = 1;
        int STATUE_UN_BLACK = 0;
    }

    public void setBrief(String brief){
        this.brief = brief;
    }
    public String getBrief() {
        return brief;
    }

    public void setFollowers(int followers){
        this.followers = followers;
    }
    public int getFollowers() {
        return followers;
    }

    public void setGender(int gender){
        this.gender = gender;
    }
    public int getGender() {
        return gender;
    }

    public void setFollowees(int followees){
        this.followees = followees;
    }
    public int getFollowees() {
        return followees;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setFollowType(int followType){
        this.followType = followType;
    }
    public int getFollowType() {
        return followType;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public int getMedalRedHot() {
        return medalRedHot;
    }

    public void setMedalRedHot(int medalRedHot) {
        this.medalRedHot = medalRedHot;
    }

    public int getMedals() {
        return medals;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    public List<AuthorCertifyEntity> getCertifyList() {
        return certifyList;
    }

    public void setCertifyList(List<AuthorCertifyEntity> certifyList) {
        this.certifyList = certifyList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBriefEntity that = (UserBriefEntity) o;
        // Every field takes part. blackStatus goes through Objects.equals, which boxes both ints
        // and gives the same result as ==. certifyList compares with List.equals, so two users
        // match only when their certification lists hold equal elements in the same order.
        return followers == that.followers &&
                gender == that.gender &&
                followees == that.followees &&
                userId == that.userId &&
                followType == that.followType &&
                medalRedHot == that.medalRedHot &&
                medals == that.medals &&
                Objects.equals(brief, that.brief) &&
                Objects.equals(certifyDesc, that.certifyDesc) &&
                Objects.equals(userName, that.userName) &&
                Objects.equals(avatar, that.avatar) &&
                Objects.equals(city, that.city) &&
                Objects.equals(province, that.province) &&
                Objects.equals(createDate, that.createDate) &&
                Objects.equals(certifyList, that.certifyList) &&
                Objects.equals(blackStatus, that.blackStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, so objects that compare equal get
        // equal hashes.
        return Objects.hash(brief,certifyDesc, followers, gender, followees, userId, followType, userName, avatar, medalRedHot, medals, city, province, createDate, certifyList,blackStatus);
    }

    @Override
    public String toString() {
        return "UserBriefEntity{" +
                "brief='" + brief + '\'' +
                ", certifyDesc='" + certifyDesc + '\'' +
                ", followers=" + followers +
                ", gender=" + gender +
                ", followees=" + followees +
                ", userId=" + userId +
                ", followType=" + followType +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", medalRedHot=" + medalRedHot +
                ", medals=" + medals +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", createDate='" + createDate + '\'' +
                ", certifyList=" + certifyList +
                '}';
    }

    public String getCertifyDesc() {
        return certifyDesc;
    }

    public void setCertifyDesc(String certifyDesc) {
        this.certifyDesc = certifyDesc;
    }

    @Nullable
    public static AuthorCertifyEntity getMotorCertifyBean(UserBriefEntity userBriefEntity) {
        if (userBriefEntity == null) {
            return null;
        }
        List<AuthorCertifyEntity>  certifyBeans = userBriefEntity.getCertifyList();
        if (certifyBeans == null || certifyBeans.isEmpty()) {
            return null;
        }
        // type 3 marks the motor certification
        for (AuthorCertifyEntity bean: certifyBeans) {
            if (bean != null && bean.getType() == AuthorCertifyEntity.CertifyType.TYPE_BRAND) {
                return bean;
            }
        }

        return null;
    }
}
