/*
 * Bundles the counts block from the JSON key cnts with the user brief from the key user, so one
 * parsed response carries both, and gives the pair value equality with a matching hash.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;

public class UserBioEntity {

    @SerializedName("cnts")
    private CntEntity cnt;

    @SerializedName("user")
    private UserBriefEntity user;

    public void setCnt(CntEntity cnt){
        this.cnt = cnt;
    }
    public CntEntity getCnt() {
        return cnt;
    }

    public void setUser(UserBriefEntity user){
        this.user = user;
    }
    public UserBriefEntity getUser() {
        return user;
    }

    @Override
    public String toString(){
        return
                "Response{" +
                        "cnts = '" + cnt + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBioEntity that = (UserBioEntity) o;
        // equals and hashCode both use the same two fields, cnt then user, through CommonUtil. The
        // class check above keeps a subclass instance from comparing equal to this type.
        return (CommonUtil.equals(cnt, that.cnt)) && (CommonUtil.equals(user, that.user));
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(cnt, user);
    }
}
