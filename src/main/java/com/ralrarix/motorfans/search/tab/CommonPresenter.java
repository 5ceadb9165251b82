/*
 * Presenter for one search tab, fixed to a search type at construction, that turns view requests
 * into CommonApi calls and reports the outcomes to the view. Each request is composed with
 * RxSchedulers.applyFlowableIo(), subscribed with a CommonRetrofitSubscriber, and registered
 * through addDisposable. Search results or errors go to displaySearchResults or displayErrorView.
 * On success, follow and unfollow hand the tapped FollowStatusView back so the view can update
 * that widget. The current user's id is read from IUserInfoHolder.userInfo on every call.
 */
package com.ralrarix.motorfans.search.tab;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.HashMap;
import java.util.List;

public class CommonPresenter extends BasePresenter<CommonContact.View> implements CommonContact.Presenter {
    /**
     * Sent as the 'type' query parameter; one of the ISearchType strings.
     */
    String searchType;

    public CommonPresenter(CommonContact.View view, @ISearchType String searchType) {
        super(view);
        this.searchType = searchType;
    }

    @Override
    public void fetchSearchResults(String keyWord, int page, String scored) {
        // Builds the query: page is omitted when 0 or negative, and autherid only when the stored
        // uid is positive. For example, page 0 with uid 0 sends only type, key, lastScore and
        // limit.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", searchType);
        map.put("key", keyWord);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        if (page > 0) {
            map.put("page", String.valueOf(page));
        }
        map.put("lastScore", scored);
        map.put("limit", "20");

        this.addDisposable(CommonApi.Factory.getInstance()
                .fetchHotSearchList(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<SearchEntityDTO>>(){
                    @Override
                    public void onSuccess(List<SearchEntityDTO> searchEntityDTOS) {
                        handleSearchResults(searchEntityDTOS);
                    }

                    public void handleSearchResults(List<SearchEntityDTO> searchEntityDTOS) {
                        // super here is CommonRetrofitSubscriber.onSuccess, so the base handling
                        // still runs before the view is updated; the null check skips the update
                        // once no view is attached.
                        super.onSuccess(searchEntityDTOS);
                        if(view != null){
                            view.displaySearchResults(searchEntityDTOS);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException exception) {
                        // Base failure handling runs first, then the view switches to its error
                        // state.
                        super.onFailure(exception);
                        if (view != null){
                            view.displayErrorView();
                        }
                    }
                }));
    }

    @Override
    public void follow(String accId, final FollowStatusView customView) {
        this.addDisposable(CommonApi.Factory.getInstance()
                .followSomeone(accId, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Integer>(){
                    @Override
                    public void onSuccess(Integer result) {
                        handleFollowSuccess(result);
                    }

                    public void handleFollowSuccess(Integer result) {
                        OrangeToast.showToast("关注成功！");
                        view.showFollow(customView);
                    }

                    @Override
                    public void onFailure(RetrofitException exception) {
                        // 118: treated as already followed
                        if (118 == exception.code) {
                            OrangeToast.showToast(exception.msg);
                            view.showFollow(customView);
                        }
                        // Runs for every failure, including 118, so the base handling still
                        // applies after the view has been marked as followed.
                        super.onFailure(exception);
                    }
                }));
    }

    @Override
    public void unFollow(String accId, final FollowStatusView customView) {
        this.addDisposable(CommonApi.Factory.getInstance()
                .unfollowSomeone(accId, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>(){
                    @Override
                    public void onSuccess(Void aVoid) {
                        handleUnFollowSuccess(aVoid);
                    }

                    public void handleUnFollowSuccess(Void aVoid) {
                        // Unfollow has no payload to inspect; any success flips the widget back to
                        // unfollowed.
                        view.showUnFollow(customView);
                    }
                    @Override
                    public void onFailure(RetrofitException exception) {
                        // Failures get only the base handling, so the widget keeps its followed
                        // state.
                        super.onFailure(exception);
                    }

                }));
    }


}
