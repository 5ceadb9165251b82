/*
 * Drives the essay-style detail page by forwarding setup, lifecycle calls, back presses and detail
 * data to the business object inherited from BaseDetailView. The constructor sets the page layout,
 * and initView builds the views before installing the toolbar listeners. showDetail installs those
 * listeners again once data arrives, renders the data and starts the first video. Pause, resume
 * and destroy also notify the screen orientation helper and the video helper, and onPause
 * additionally flushes the CTR presenter. A back press leaves fullscreen video first, before
 * handing off to business.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.zenderen.android.mvp.ICommonView;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.log.DetailLogManager;
import com.ralrarix.motorfans.modules.detail.mvp.DetailContract;
import com.ralrarix.motorfans.modules.detail.mvp.DetailPresenter;
import com.ralrarix.motorfans.modules.detail.view.DetailToolbar;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.video.list.bean.VideoListItemBean;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;

/**
 * 散文版本的页面
 */
public class EssayDetailViewImpl2
        extends BaseDetailView
        implements DetailContract.View {

    public EssayDetailViewImpl2(int id, String type, int playbackTime,
                                VideoListItemBean videoListItemBean, ICommonView commonView,
                                InterceptDisplayTensor interceptDisplayTensor,
                                ScreenOrientationHelper screenOrientationHelper,
                                DetailPresenter presenter,
                                CtrPresenter ctrPresenter , String autoCommentId) {
        super(id, type, playbackTime, videoListItemBean, commonView, interceptDisplayTensor
                , screenOrientationHelper, presenter, ctrPresenter, autoCommentId);
        // The layout is set here, before any initView call reaches business.
        business.setContentView(getAttachedContext(), R.layout.app_activity_detailset);
    }

    /**
     * Does nothing when the toolbar was not bound. Otherwise it installs a new listener object on
     * every call; initView and showDetail both call it.
     */
    protected void initToolbar(@NonNull Activity activity) {
        if (business.toolbar != null) {
            business.toolbar.setOnToolbarClickListener(new DetailToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    // Hides the keyboard using the comment field's window token when that field
                    // exists, then runs the generic hide. Only after that does it let the activity
                    // handle back.
                    if (activity != null) {
                        if (null != business.editComment   )
                            CommonUtil.hideInputMethod(activity, business.editComment.getWindowToken());
                        CommonUtil.hideInputMethod(activity);
                        activity.onBackPressed();
                    }
                }
                @Override
                public void onRightView2Clicked() {
                    // Logs the share click with the page type and id, then opens the more menu.
                    // Its event carries the id as a string under a fixed reality type.
                    DetailLogManager.getInstance().onClickShare(type, String.valueOf(id));
                    business.showMoreMenu(activity,
                            new MoreEvent("A_YJ01420471", "",
                                      Pair.create("reality_id", id+""),
                                      Pair.create("reality_type", "eassy_detail")));
                }
            });
        }
    }

    /**
     * Intentionally empty for this page, although initView still calls it.
     */
    @Override
    public void initCustomDVRelation(final Activity activity) {
    }

    @Override
    public void initView(Activity activity) {
        business.initView(activity, true);
        initCustomDVRelation(activity);
        initToolbar(activity);
    }

    @Override
    public void initListener(Activity activity) {
        business.initListener(activity);
    }

    /**
     * For this page, resetting paragraph positions only pauses business.
     */
    @Override
    public void resetParagraphVhPos() {
        business.onPause();
    }

    @Override
    public void onPause(Context context) {
        // Order on pause: close the comment input, notify the orientation helper, flush CTR data
        // if a presenter exists, then pause the video if a helper exists.
        business.hideCommentInput();
        screenOrientationHelper.postOnPause();

        if (this.ctrPresenter != null) {
            this.ctrPresenter.updateCtr();
        }
        if (business.videoViewHelper != null) {
            business.videoViewHelper.onPause(context);
        }
    }

    @Override
    public void onResume(Context context) {
        screenOrientationHelper.postOnResume();
        if (business!=null){
            business.onResume(context);
            if (business.videoViewHelper != null) {
                business.videoViewHelper.onResume(context);
            }
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Releases the video helper and turns off sensor-driven orientation. It removes any
        // pending focus-restore callback so it cannot run after destroy, and dismisses the catalog
        // popup if it is showing. business.onDestroy runs last.
        if (business.videoViewHelper != null) {
            business.videoViewHelper.onDestroy(context);
        }
        if (screenOrientationHelper != null) {
            screenOrientationHelper.disableSensorOrientation(false);
        }
        if (business.recyclerView != null) {
            business.recyclerView.removeCallbacks(business.focusRestoreRunnable);
        }
        if (business.catalogPopWin != null && business.catalogPopWin.isShowing()) {
            business.catalogPopWin.dismiss();
        }
        business.onDestroy(context);
    }

    @Override
    public void showDetail(ArticleDetailBean bean , ArticleDetailVO2 vo) {
        // The base class handles the data first. The toolbar is set up again only when an attached
        // context exists, and the cast assumes that context is an Activity.
        super.showDetail(bean, vo);
        if (getAttachedContext() != null) {
            initToolbar((Activity) getAttachedContext());
        }
        business.showDetail(bean, vo);
        business.autoPlayFirstVideo();
    }

    @Override
    public boolean onBackPressed() {
        // Both the flag and the view are required. Leaving fullscreen also forces portrait
        // orientation, and returning true consumes the back press.
        if (business.inFullscreen && business.fullscreenView != null) {
            business.exitFullscreenVideo(business.fullscreenView);
            screenOrientationHelper.portrait();
            return true;
        } else {
            //直接退出
            return business.onBackPressed(getAttachedContext());
        }
    }

    @Override
    public void onPublishResultEvent(PublishResultEvent event) {
        if (null != business) {
            business.onPublishResultEvent(event);
        }
    }

    /**
     * msg is not used. The empty state is shown only when the optional layoutContent was bound.
     */
    @Override
    public void showDetailEmpty(String msg) {
        if (null != business && null != business.layoutContent) {
            StateView.bind(business.layoutContent);
            showEmptyView();
        }
    }
}
