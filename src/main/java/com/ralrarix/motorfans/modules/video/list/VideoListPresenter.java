/*
 * Loads pages of videos and brief article info through VideosApi and hands the results to the
 * attached view. Each request is wrapped by addDisposable, runs through the scheduler transformer
 * from RxSchedulers, and ends in a subscriber that checks whether the view still exists. Video
 * pages go through VideoPageSubscriber, which replaces the list for the first page and appends for
 * later pages. It reports errors as a full error view on the first page and as a load-more error
 * otherwise. The audio focus listener is registered on resume, unregistered on pause, and released
 * on destroy.
 */
package com.ralrarix.motorfans.modules.video.list;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ArticleBriefBean;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.video.AudioFocusChangeHandler;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * Created with the view's context in the constructor and set to null in onDestroy.
     */
    AudioFocusChangeHandler audioFocusHandler;

    public VideoListPresenter(Contact.View view) {
        super(view);
        audioFocusHandler = new AudioFocusChangeHandler(view.getAttachedContext());
    }

    @Override
    public void fetchVideos(int itemId, int page, OnRetryClickListener listener) {
        try {
            // {"type":"tencent_video","limit":20}
            JSONArray jsonarray = new JSONArray();
            JSONObject js1 = new JSONObject();
            js1.put("type", "tencent_video");
            // Builds the array [{"type":"tencent_video","limit":20}], which is sent URL-encoded as
            // the type query value.
            js1.put("limit", 20);
            jsonarray.put(js1);

            // A uid of 0 or below gives a null authorId, and Retrofit leaves a null @Query value
            // out of the request.
            Long authorId = IUserInfoHolder.userInfo.getUid() > 0? Long.valueOf(IUserInfoHolder.userInfo.getUid()+""):null;
            addDisposable(VideosApi.Factory.getInstance()
                    .fetchVideos(itemId,authorId , page, "essay_detail", URLEncoder.encode(jsonarray.toString()))
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new VideoPageSubscriber(page, listener))

            );

        } catch (JSONException e) {
            // Only the JSON puts can throw here, and then no request is sent and the caller
            // receives no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void queryArticleBriefInfo(int articleId) {
        // Unlike fetchVideos, the uid is always sent, even when it is 0 or below.
        addDisposable(VideosApi.Factory.getInstance()
                .queryArticleBriefInfo(articleId,Long.valueOf(IUserInfoHolder.userInfo.getUid()+""))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){

                    @Override
                    public void onSuccess(Object o) {
                        onArticleBriefLoaded((ArticleBriefBean)o);
                    }

                    public void onArticleBriefLoaded(ArticleBriefBean bean) {
                        // The base subscriber's success handling runs before the view is updated,
                        // and the update is skipped once the view is gone.
                        super.onSuccess(bean);
                        if(view != null){
                            view.onGetArticleBriefInfo(bean);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while the screen is resumed and removed again in
        // onPause.
        audioFocusHandler.registerAudioChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        audioFocusHandler.unregisterAudioChangeListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is nulled after release, so a second onDestroy does nothing.
        if(audioFocusHandler != null){
            audioFocusHandler.onDestroy();
            audioFocusHandler = null;
        }
    }

    /**
     * One subscriber is created per request, carrying the page number that isFirstPage checks.
     */
    private class VideoPageSubscriber extends PaginationRetrofitSubscriber3 {
        @Override
        public void onSuccess(Object o) {
           onVideosLoaded((List<VideoListItemBean>)o);
        }

        public VideoPageSubscriber(int page, OnRetryClickListener retryListener) {
            super(page, retryListener);
        }

        public void onVideosLoaded(List<VideoListItemBean> list){
            // The parent's pagination handling runs even when the view has already been destroyed.
            super.onSuccess(list);
            if(view == null){
                // view 已被销毁
                return;
            }
            // The first page replaces the whole list, and each later page is appended to it.
            if(isFirstPage()){
                view.setVideos(list);
            } else {
                view.appendVideos(list);
            }
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if(view == null){
                // view 已被销毁
                return;
            }
            // On the first page there is no list to fall back on, so a full error view with retry
            // is shown. Later pages only report a load-more error.
            if(isFirstPage()){
                viewInterface().showErrorView(retryListener);
            } else {
                viewInterface().onLoadMoreError(retryListener);
            }
        }

        @Override
        protected void onAlwaysEmpty() {
        }
    }
}
