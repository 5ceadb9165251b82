/*
 * Drives the mini video list screen: it loads pages of video moments into the data set it is
 * given, saves a video into the DCIM folder, decides whether the swipe guide shows, and holds
 * audio focus while the screen is resumed. Paging goes through a small observable: fetchNextPage
 * emits the request, the observer starts a network load, and a successful response appends items
 * and moves the request's page and cursor forward. The one momentsRequest object is shared by
 * paging and by the login and logout callbacks. The lifecycle order is: onStart refreshes the
 * guide, onResume and onPause register and unregister audio focus, and onDestroy disposes the
 * paging observer.
 */
package com.ralrarix.motorfans.modules.video.list2;

import android.content.Intent;
import android.net.Uri;

import com.zenderen.android.http.AsyncFileResponseHandler;
import com.zenderen.android.http.DownloadState;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.Md5;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.SimpleObserver;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ArticleBriefBean;
import com.ralrarix.motorfans.modules.home.moment.bean.MomentsDto;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentListApi;
import com.ralrarix.motorfans.modules.video.AudioFocusChangeHandler;
import com.ralrarix.motorfans.modules.video.list.VideosApi;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniVideoVO;
import com.ralrarix.motorfans.spdao.UserInteractKnowledgeDao;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

final class MiniVideoListPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {
    /**
     * Supplied by the caller. Each loaded page is appended here, and article brief info is written
     * into its first item.
     */
    private final DataSet.ListDataSet<DyMiniMomentVoImpl> dataSet;
    /**
     * A single request is reused for every page. Its page number and last score, id and time
     * cursor advance after each successful load, and its author id follows the login state.
     */
    private final MomentsDto momentsRequest;
    private AudioFocusChangeHandler audioFocusHandler;
    private Observable<MomentsDto> momentsObservable;
    /**
     * Set synchronously when the observer below subscribes during construction, so fetchNextPage
     * can emit as soon as the presenter exists.
     */
    private ObservableEmitter<MomentsDto> momentsEmitter;
    private SimpleObserver<MomentsDto> momentsObserver;
    private UserInteractKnowledgeDao interactDao;

    public MiniVideoListPresenter(Contract.View view,DataSet.ListDataSet<DyMiniMomentVoImpl> dataSet) {
        super(view);
        this.dataSet=dataSet;
        this.momentsRequest=MomentsDto.newBuilder().page(1).digest("2").type("5").build();
        // The author id is set only when someone is logged in; otherwise it stays unset until
        // onUserLogin.
        if (Utility.checkHasLogin()) {
            this.momentsRequest.setAutherid(IUserInfoHolder.userInfo.getUid());
        }
        this.momentsRequest.setEssayId(view.getEssayId());
        // This must run before any fetchNextPage call, because it is what assigns momentsEmitter.
        initMomentsSubscription();
        audioFocusHandler=new AudioFocusChangeHandler(view.getAttachedContext());
    }

    private void initMomentsSubscription(){
        this.momentsObservable=Observable.create(new ObservableOnSubscribe<MomentsDto>() {
            @Override
            public void subscribe(ObservableEmitter<MomentsDto> e) {
                MiniVideoListPresenter.this.momentsEmitter=e;
            }
        });

        // Each emission starts one load. The emitted value is ignored because loadMiniVideoMoments
        // reads momentsRequest directly.
        this.momentsObserver=this.momentsObservable.subscribeWith(new SimpleObserver<MomentsDto>(){
            @Override
            public void onNext(MomentsDto o) {
                loadMiniVideoMoments();
            }
        });
    }

    @Override
    public void fetchNextPage() {
        // The page and cursor used are whatever the last successful load left in momentsRequest.
        this.momentsEmitter.onNext(this.momentsRequest);
    }

    @Override
    public void onUserLogin(int userId) {
        if(null!=momentsRequest){
            // Only later page loads carry the new author id; items already in the data set are
            // left as they are.
            momentsRequest.setAutherid(userId);
        }
    }

    @Override
    public void onUserLogout() {
        if(null!=momentsRequest){
            momentsRequest.setAutherid(null);
        }
    }

    @Override
    public void onSwipeInteractLearned() {
        // The store is created on first use. Any failure is logged and the guide is hidden so it
        // does not stay on screen.
        try {
            if(null==interactDao){
                interactDao= UserInteractKnowledgeDao.Factory.getImpl(view.getAttachedContext());
            }
            interactDao.learnSwipeInMiniVideoList();
        }catch (Exception e){
            e.printStackTrace();
            if(null!=view)
                view.hideGuideLayer();
        }
    }

    public void downloadVideoToDcim(final DyMiniVideoVO videoVO) {
        final String videoUrl=videoVO.getVideoUrl();
        // The name is the MD5 of the URL plus the current millis, so saving the same video twice
        // gives two distinct files instead of overwriting one.
        final String fileName = Md5.calculateMD5(videoUrl+System.currentTimeMillis())+".mp4";
        final File file =new File(FileUtils.getDcim(MyApplication.getInstance()),fileName) ;

        CommonUtil.download(videoUrl,new AsyncFileResponseHandler(file){
            @Override
            public void onResponse(Call<ResponseBody> call, File file) {
                /**
                 * 采用发送广播方式告诉系统相册去更新相册
                 */
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Uri.fromFile gives a file URI for the saved video, which the scan broadcast
                // needs to add it to the gallery.
                Uri uri =Uri.fromFile(file);
                intent.setData(uri);
                MyApplication.getInstance().sendBroadcast(intent);
                if(null!=view)
                    view.onDownloadSuccess();
            }

            @Override
            public void onProgress(Call<ResponseBody> call, long bytesRead, long contentLength) {
                if(null!=view){
                    // For example, 512000 bytes read of 2048000 is reported as a DownloadState of
                    // those two numbers.
                    view.onDownloading(new DownloadState(bytesRead,contentLength));
                }
            }

            @Override
            public void onFailure(int statusCode,Call<ResponseBody> call) {
                handleDownloadFailure();
            }

            // Shared by the HTTP failure path and the thrown-error path. It tells the view, then
            // deletes the partial file, and an exception from delete is only logged.
            private void handleDownloadFailure(){
                if(null!=view)
                    view.onDownloadFailure();
                try {
                    file.delete();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onThrow(Throwable error) {
                handleDownloadFailure();
            }


        });
    }

    @Override
    public void download(DyMiniVideoVO video) {
        downloadVideoToDcim(video);
    }

    private void loadMiniVideoMoments() {
        addDisposable(MomentListApi.Factory.getInstance()
                .getMiniVideoMomentList(this.momentsRequest.toRequestParams())
                .compose(RxSchedulers.applyFlowableIo())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if(null!=view)
                            view.endLoadMore();
                    }
                }).subscribeWith(new CommonRetrofitSubscriber<List<DyMiniMomentVoImpl>>(){

                    @Override
                    public void onSuccess(List<DyMiniMomentVoImpl> moments) {
                        super.onSuccess(moments);
                        // Results are appended even when empty. The score, id and time of the last
                        // item become the cursor, so the next request continues after it.
                        dataSet.appendData(moments);
                        if(!Check.isListNullOrEmpty(moments)){
                            DyMiniMomentVoImpl last = moments.get(moments.size() - 1);
                            momentsRequest.setLastScore(last.score);
                            momentsRequest.setLastPartId(last.id);
                            momentsRequest.setLastTime(String.valueOf(last.dateline));
                        }
                        // The page advances on every successful response, including an empty one.
                        // For example, after page 1 loads the next request asks for page 2.
                        int currentPage=momentsRequest.getPage();
                        currentPage++;
                        momentsRequest.setPage(currentPage);

                        // A null list or fewer than 20 items is taken as the last page: 12 items
                        // calls noMoreData, while exactly 20 does not.
                        if(null==moments||moments.size()<20){
                            if(null!=view)
                                view.noMoreData();
                        }
                    }
                })
        );
    }

    @Override
    public void queryArticleBriefInfo(long videoId) {
        addDisposable(VideosApi.Factory
                .getInstance()
                .queryArticleBriefInfo(videoId,Long.valueOf(""+IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<ArticleBriefBean>(){
                    @Override
                    public void onSuccess(ArticleBriefBean data) {
                        super.onSuccess(data);
                        // The praise state, counts and follow type are copied onto the item at
                        // index 0 of the data set, and observers are then told it changed.
                        DyMiniMomentVoImpl m = MiniVideoListPresenter.this.dataSet.getItem2(0);

                        m.praise=data.praise;
                        m.replycnt=data.replycnt;
                        m.praisecnt=data.praisecnt;
                        m.followType=data.followType;
                        MiniVideoListPresenter.this.dataSet.notifyChanged();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                })
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here makes the guide match what interactDao has stored each time the screen
        // starts.
        updateGuideLayer();
    }

    @Override
    public void onResume() {
        // Registered only while resumed; onPause undoes it, so the two calls stay paired.
        audioFocusHandler.registerAudioChangeListener();
        super.onResume();
    }

    @Override
    public void onPause() {
        audioFocusHandler.unregisterAudioChangeListener();
        super.onPause();
    }

    /**
     * Shows the guide until the swipe is recorded as learned. If the store cannot be read, the
     * guide is hidden rather than shown.
     */
    private void updateGuideLayer() {
        try{
            if(view==null)
                return;

            if(null==interactDao){
                interactDao= UserInteractKnowledgeDao.Factory.getImpl(view.getAttachedContext());
            }
            if(interactDao.hasLearnSwipeInMiniVideoList()){
                view.hideGuideLayer();
            }else{
                view.showGuideLayer();
            }
        }catch (Exception e){
            e.printStackTrace();
            if(null!=view)
               view.hideGuideLayer();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing momentsObserver means any later fetchNextPage emission no longer starts a
        // load.
        audioFocusHandler.onDestroy();
        if(null!=momentsObserver&&!momentsObserver.isDisposed()){
            momentsObserver.dispose();
        }
        super.onDestroy();
    }
}
