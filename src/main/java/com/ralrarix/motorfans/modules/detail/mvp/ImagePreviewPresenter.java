/*
 * Loads one image set and its recommendations through DetailApiManager and hands them to the
 * preview view. queryAllImages fetches a set by gid for the current user id. After showing the set
 * it calls syncCollectState with the set's type and id. queryRecommendDatas fetches a list of sets
 * for a module id. Both apply the IO scheduler transform, register the subscription through
 * addDisposable, and check view for null before any callback, since the response may arrive after
 * the view is gone.
 */
package com.ralrarix.motorfans.modules.detail.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.source.DetailApiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePreviewPresenter
        extends BasePresenter<ImagePreviewContract.View>
        implements ImagePreviewContract.Presenter {
    public ImagePreviewPresenter(ImagePreviewContract.View view) {
        super(view);
    }

    public void queryAllImages(int gid) {
        addDisposable(
                DetailApiManager
                        .getApi()
                        .queryAllImages(gid, Long.valueOf(IUserInfoHolder.userInfo.getUid() + ""))
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<AllImagesDto>() {
                            @Override
                            public void onSuccess(AllImagesDto data) {
                                handleImageDetail(data);
                            }

                            private void handleImageDetail(AllImagesDto data) {
                                // Called from inside the anonymous subscriber, so super still
                                // refers to CommonRetrofitSubscriber.onSuccess.
                                super.onSuccess(data);
                                if (null != view) {
                                    view.showContent(data);
                                    // A null body still reaches showContent; only the collect sync
                                    // is skipped.
                                    if (null != data) {
                                        syncCollectState(data.type, data.id);
                                    }
                                }
                            }

                            // A failed image load gives the view no callback, unlike the recommend
                            // request.
                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }
                        })
        );
    }

    public void queryRecommendDatas(String moduleId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", moduleId);
        // autherid comes from MyApplication.userInfo and is sent only when logged in.
        if (Utility.checkHasLogin()) {
            params.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        addDisposable(
                DetailApiManager.getApi()
                        .fetchRecommendDatas(params)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<AllImagesDto>>() {
                            @Override
                            public void onSuccess(List<AllImagesDto> data) {
                                handleRecommendList(data);
                            }

                            private void handleRecommendList(List<AllImagesDto> data) {
                                super.onSuccess(data);
                                if (null != view) {
                                    view.showMoreRecommend(data);
                                }
                            }


                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                                if (null != view) {
                                    view.showMoreRecommendError();
                                }
                            }
                        })
        );
    }

    /**
     * 同步收藏状态
     *
     * @param type 内容类型
     * @param id   内容id
     */
    public void syncCollectState(String type, int id) {
    }
}
