/*
 * MVP contract for a search tab: the Presenter fetches a page of results and follows or unfollows
 * accounts, then calls back into the View with the results, an error state, or the new follow
 * state of the tapped FollowStatusView.
 */
package com.ralrarix.motorfans.search.tab;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.List;

public interface CommonContact {

    interface View extends ICommonView{
        void displaySearchResults(List<SearchEntityDTO> data);

        void showFollow(FollowStatusView followStatusView);

        void showUnFollow(FollowStatusView followStatusView);

        void displayErrorView();
    }

    interface Presenter extends IBasePresenter<View>{
        void fetchSearchResults(String keyWord, int page, String scored);

        void follow(String accId, FollowStatusView customView);

        void unFollow(String accId, FollowStatusView customView);
    }
}
