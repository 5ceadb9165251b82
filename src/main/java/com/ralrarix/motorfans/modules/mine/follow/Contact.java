/*
 * Defines the presenter/view contract for the follow list screens.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.IBaseView;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface Contact {

    interface Presenter extends IBasePresenter<View>{

        /**
         * pageType selects which list to load; cursor marks the page to continue from.
         */
        void fetchFolloList(int pageType, String cursor);

        /**
         * The status view is passed so the result can be shown on the button that was tapped.
         */
        void follow(String targetID, FollowStatusView followStatusView);

        void unFollow(String targetID, FollowStatusView followStatusView);
    }

    interface View extends IBaseView{
        /**
         * Receives rows already wrapped as list data items.
         */
        void displayDatas(List<DataSet.Data> list);

        void displayError();
    }
}
