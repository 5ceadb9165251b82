/*
 * Carries one followed user as Gson-mapped fields and converts it into an AuthorEntity when the
 * user row asks for it. Each call to getUserInfo builds a new AuthorEntity from the current field
 * values, so later changes to this bean do not reach earlier results.
 */
package com.ralrarix.motorfans.modules.mine.follow.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.modules.mine.follow.vh.FollowUserItemVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class FollowUserBean implements FollowUserItemVO2 {

    @SerializedName("avatar")
    public String avatar;
    @SerializedName("followId")
    public int followId;
    @SerializedName("gender")
    public String gender;
    @SerializedName("mutual")
    public int mutual;//关注状态
    @SerializedName("name")
    public String name;
    @SerializedName("signature")
    public String signature;
    @SerializedName("type")
    public String type;
    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }


    @Override
    public AuthorEntity getUserInfo() {
        // Fields are copied one to one; the certify list is shared by reference, not copied.
        AuthorEntity author = new AuthorEntity();
        author.certifyList = certifyList;//认证信息
        author.autherid = followId;//用户uid
        author.autherimg = avatar;//头像
        // Gender arrives as a string and is parsed to an int, so "1" gives 1; a null or
        // non-numeric value throws NumberFormatException and no AuthorEntity is returned.
        author.gender = Integer.valueOf(gender);//性别
        author.followType = mutual;//关注状态
        author.auther = name;//昵称
        return author;
    }

    @Override
    public String getSearchKey() {
        // Returns an empty string rather than null.
        return "";
    }


}
