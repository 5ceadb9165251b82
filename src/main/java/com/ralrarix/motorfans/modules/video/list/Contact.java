/*
 * Declares the calls between a label's video list page and its presenter. The presenter fetches
 * videos by item id and page, and looks up one article's brief info. The view takes lists to set
 * or append, a load-more error with a retry listener, and the brief info.
 */
package com.ralrarix.motorfans.modules.video.list;

import com.zenderen.base.LoadMoreLayout;
import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.detail.bean.ArticleBriefBean;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;

import java.util.List;

/**
 * MVP contract of a label's video list: pages of videos and the viewer's state on one video.
 */
interface Contact {

    interface View extends ICommonView {

        void setVideos(List<VideoListItemBean> list);

        void appendVideos(List<VideoListItemBean> list);

        void onLoadMoreError(LoadMoreLayout.OnRetryClickListener retryListener);

        void onGetArticleBriefInfo(ArticleBriefBean bean);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * The listener passed in here is the global OnRetryClickListener, while the view's
         * onLoadMoreError takes LoadMoreLayout's own listener type.
         */
        void fetchVideos(int itemId, int page, OnRetryClickListener listener);

        void queryArticleBriefInfo(int articleId);
    }
}
