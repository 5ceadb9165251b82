/*
 * Pairs the presenter and view of a mini-video list page under one package-private interface. The
 * view calls the presenter to load the next page, download a video, query brief info, report login
 * changes and mark the swipe guide as learned. The presenter answers through the view with
 * download progress and result, end-of-paging signals and guide-layer visibility. The view also
 * takes app events that change shown data.
 */
package com.ralrarix.motorfans.modules.video.list2;

import com.zenderen.android.http.DownloadState;
import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.CommentSuccessEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniVideoVO;

interface Contract {

    /**
     * Typed to the View below through IBasePresenter, so a presenter can work only with this
     * page's view.
     */
    interface Presenter extends IBasePresenter<View> {
        /**
         * 加载下一页
         */
        void fetchNextPage();
        /**
         * 下载视频
         */
        void download(DyMiniVideoVO entity);


        void queryArticleBriefInfo(long videoId);

        void onUserLogin(int userId);

        void onUserLogout();


        /**
         * Called once the user has learned the swipe gesture, which pairs with hideGuideLayer on
         * the view.
         */
        void onSwipeInteractLearned();
    }

    interface View extends ICommonView {
        /**
         * Progress arrives as DownloadState; exactly one of the two calls below then reports the
         * end of a download.
         */
        void onDownloading(DownloadState state );

        void onDownloadFailure ();

        void onDownloadSuccess ();

        String getEssayId();

        /**
         * Signals the list has no further pages, while endLoadMore only ends the current load-more
         * round.
         */
        void noMoreData();

        void endLoadMore();

        void showGuideLayer();

        void hideGuideLayer();


        /*调整页面数据事件*/
        void onCommentSuccessEvent(CommentSuccessEvent event);

        void onFollowPeopleEvent(FollowPeopleEvent event);

        void onLoginEventEvent(LoginEvent event);

        void onPraiseChangedEvent(PraisePostEvent event);

        void onCollectChangedEvent(CollectChangedEvent event);
    }

}
