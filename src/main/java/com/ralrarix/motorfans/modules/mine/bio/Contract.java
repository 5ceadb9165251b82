/*
 * Pairs the bio screen's view and presenter interfaces in an MVP setup. The presenter loads the
 * user's bio and guests and applies block or unblock requests. It then reports back through view
 * callbacks such as refreshBarWithBio, mountDataResource and onBlackSuccess.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBriefEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.GuestBean;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

interface Contract {
    interface View extends ICommonView {

        void refreshBarWithBio(UserBioEntity bio);

        @Deprecated
        void displayMotions(int loadType, List<PostRecordItemBean> news);

        void mountDataResource(PandoraWrapperRvDataSet<DataSet.Data> dataSet);

        void onLoadMoreError(OnRetryClickListener onRetryClickListener);

        void onBlackSuccess();

        void onUnBlackSuccess();

        @Deprecated
        void showGuests(List<GuestBean> guestBeans);
    }

    interface Presenter extends IBasePresenter<View> {
        int DEFAULT_PAGE_SIZE = 20;

        void fetchUserBio(int loadType, Integer userId);

        void fetchGuests(int userId);

        void updateBlackUser(String account);

        void updateUnBlackUser(String account);

        /**
         * The STATUE_BLACK annotation limits type to the values declared in UserBriefEntity.
         */
        void updateBlackAction(String account, @UserBriefEntity.STATUE_BLACK int type);
    }
}
