/*
 * Holds the data for the bio page's header card: the id of the user shown, fixed at construction,
 * and the UserBioEntity, which is set later and is null until then. setToViewHolder passes this
 * object to the holder's setData, which is how the list binds the card.
 */
package com.ralrarix.motorfans.modules.mine.bio.widget;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Header card of the bio page: the user shown and his counts.
 */
public interface BioInfoVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getTargetUser();

    UserBioEntity getUserBioEntity();

    class Impl implements BioInfoVO2 {
        private final int targetUser;
        private UserBioEntity userBioEntity;

        public Impl(int targetUser) {
            this.targetUser = targetUser;
        }

        /**
         * Until this is called, getUserBioEntity returns null, so the header must be able to bind
         * without it.
         */
        public void setUserBioEntity(UserBioEntity userBioEntity) {
            this.userBioEntity = userBioEntity;
        }

        @Override
        public int getTargetUser() {
            return targetUser;
        }

        @Override
        public UserBioEntity getUserBioEntity() {
            return userBioEntity;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }
    }
}
