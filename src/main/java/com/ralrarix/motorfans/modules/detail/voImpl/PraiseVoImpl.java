/*
 * Holds the like state of one article: the users who liked it, the current user's status, the
 * count, and the article id and type. changePraiseStatus toggles the state locally, and
 * setPraiseStatus brings the state into line with a status from the server. Both methods build an
 * AuthorEntity from IUserInfoHolder.userInfo and add it to or remove it from praiseUsers, so user
 * info must be set and the list must be non-null and mutable before either method is called.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.vh.detailSet.PraiseVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.PraiseVO2;
import com.ralrarix.motorfans.util.Transformation;

import java.io.Serializable;
import java.util.List;

public class PraiseVoImpl implements PraiseVO,PraiseVO2, Serializable {
    private static final long serialVersionUID= 7211494746379093289L;

    public List<AuthorEntity> praiseUsers;
    public int praiseStatus;
    public int praiseCnt;
    public String articleId;
    public String articleType;

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public List<AuthorEntity> getPraiseUser() {
        return praiseUsers;
    }

    @Override
    public int getPraiseStatus() {
        return praiseStatus;
    }

    @Override
    public String getPraiseCountStr() {
        // A zero or negative count shows as an empty string. Any other count is formatted by
        // Transformation.getViewCount.
        return praiseCnt<=0 ?"" : Transformation.getViewCount(praiseCnt);
    }

    @Override
    public int getPraiseCount() {
        // Reports a negative count as 0, because changePraiseStatus can decrement the count below
        // zero.
        return praiseCnt<=0 ?0 : praiseCnt;
    }

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public String getArticleType() {
        return articleType;
    }

    /**
     * Any status other than NOT_PRAISED counts as praised and toggles back. Removal depends on
     * AuthorEntity equality, through contains and remove. The count is not clamped here.
     */
    public void changePraiseStatus() {
        AuthorEntity entity = new AuthorEntity();
        entity.auther = IUserInfoHolder.userInfo.getUsername();
        entity.autherid = IUserInfoHolder.userInfo.getUid();
        entity.autherimg = IUserInfoHolder.userInfo.getAvatar();
        entity.gender = CommonUtil.toInt(IUserInfoHolder.userInfo.getGender());
        if (this.praiseStatus == PraiseState.NOT_PRAISED) {
            praiseStatus = PraiseState.PRAISED;
            praiseCnt++;
            List<AuthorEntity> list = getPraiseUser();
            list.add(0, entity);
        } else {
            praiseStatus = PraiseState.NOT_PRAISED;
            praiseCnt--;
            if (getPraiseUser().contains(entity)) {
                List<AuthorEntity> list = getPraiseUser();
                list.remove(entity);
            }
        }
    }

    /**
     * The entity is built before the early return, so the user info is read even when the status
     * already matches.
     */
    public void setPraiseStatus(@PraiseState int statusBasedOnServer) {
        AuthorEntity entity = new AuthorEntity();
        entity.auther = IUserInfoHolder.userInfo.getUsername();
        entity.autherid = IUserInfoHolder.userInfo.getUid();
        entity.autherimg = IUserInfoHolder.userInfo.getAvatar();
        entity.gender = CommonUtil.toInt(IUserInfoHolder.userInfo.getGender());
        if (this.praiseStatus == statusBasedOnServer){
            return;
        }

        // Any value other than NOT_PRAISED is treated as praised. For example, a local PRAISED
        // with count 5 and a server NOT_PRAISED gives count 4 with the user removed.
        if (statusBasedOnServer == PraiseState.NOT_PRAISED){
            praiseStatus = PraiseState.NOT_PRAISED;
            praiseCnt--;
            getPraiseUser().remove(entity);
        }else {
            praiseStatus = PraiseState.PRAISED;
            praiseCnt++;
            List<AuthorEntity> list = getPraiseUser();
            list.add(0, entity);
        }

        // Keeps the count from going negative. A PRAISED item with count 0 that switches to
        // NOT_PRAISED ends at 0 rather than -1.
        praiseCnt = Math.max(0,praiseCnt);
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<osp.leobert.android.pandora.rv.DataSet.Data> holder) {
        holder.setData(this);
    }
}
