/*
 * Shows an opinion detail screen that registers no list relations of its own and leaves layout,
 * list, video and catalog handling to business. initView sets up business before the toolbar, and
 * showDetail binds the toolbar again once content arrives, then starts the first video. Lifecycle
 * calls are routed to the orientation helper, the business video helper and business itself. A
 * back press leaves fullscreen video before any other handling.
 */
package com.ralrarix.motorfans.modules.detail.mvp.viewimpl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.zenderen.android.mvp.ICommonView;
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
 * Desc:评测详情
 */
public class OpinionDetailViewImpl extends BaseDetailView implements DetailContract.View {

    public OpinionDetailViewImpl(int id,
                          String type,
                          int playbackTime,
                          VideoListItemBean videoListItemBean,
                          ICommonView iCommonView,
                          InterceptDisplayTensor interceptDisplayTensor,
                          ScreenOrientationHelper screenOrientationHelper,
                          DetailPresenter presenter,
                          CtrPresenter ctrPresenter,
                          String autoCommentId) {
        super(id, type, playbackTime, videoListItemBean, iCommonView, interceptDisplayTensor, screenOrientationHelper,
                presenter, ctrPresenter, autoCommentId);
        business.setContentView(getAttachedContext(), R.layout.app_activity_detailset);
    }

    /**
     * Same toolbar wiring as the moment screen but with its own log code and type tag; if the
     * toolbar is absent, no listener is set.
     */
    protected void initToolbar(@NonNull final Activity mActivity) {
        if (business.toolbar != null) {
            business.toolbar.setOnToolbarClickListener(new DetailToolbar.SimpleToolbarClickListener() {
                @Override
                public void onBackViewClicked() {
                    if (mActivity != null) {
                        if (business.editComment != null) {
                            CommonUtil.hideInputMethod(mActivity, business.editComment.getWindowToken());
                        }
                        CommonUtil.hideInputMethod(mActivity);
                        mActivity.finish();
                    }
                }

                @Override
                public void onRightView2Clicked() {
                    DetailLogManager.getInstance().onClickShare(type, String.valueOf(id));
                    business.showMoreMenu(mActivity, new MoreEvent(
                            "A_H1T00520550",
                            "",
                            Pair.create("reality_id", id + ""),
                            Pair.create("reality_type", "essay_detail")
                    ));
                }
            });
        }
    }


    /**
     * 注册Adapter的数据-分发体系
     */
    @Override
    public void initCustomDVRelation(Activity activity) {
    }


    @Override
    public void onPublishResultEvent(PublishResultEvent event) {

    }

    @Override
    public void initView(Activity mActivity) {
        // Business builds the views before the (empty) relation hook and the toolbar, the reverse
        // of the moment screen's order.
        business.initView(mActivity, true);
        initCustomDVRelation(mActivity);
        initToolbar(mActivity);
    }

    @Override
    public void initListener(Activity mActivity) {
        business.initListener(mActivity);
    }

    @Override
    public void resetParagraphVhPos() {
        // Resetting paragraph holder positions is done by calling business.onPause.
        business.onPause();
    }

    @Override
    public void onPause(Context context) {
        // Pause order: hide the comment input, notify the orientation helper, update click-through
        // data if present, then pause the business video helper if one exists.
        business.hideCommentInput();

        screenOrientationHelper.postOnPause();
        if (null != ctrPresenter)
            ctrPresenter.updateCtr();

        if (business.videoViewHelper != null) business.videoViewHelper.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        screenOrientationHelper.postOnResume();
        // business.onResume runs before its video helper resumes.
        if (business != null) {
            business.onResume(context);
            if (business.videoViewHelper != null) business.videoViewHelper.onResume(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // The video helper is torn down first, then orientation sensing and the focus-restore
        // callback. A catalog popup that is still showing is dismissed before business.onDestroy.
        if (business.videoViewHelper != null) business.videoViewHelper.onDestroy(context);
        if (screenOrientationHelper != null)
            screenOrientationHelper.disableSensorOrientation(false);
        if (business.recyclerView != null) business.recyclerView.removeCallbacks(business.focusRestoreRunnable);
        if (business.catalogPopWin != null && business.catalogPopWin.isShowing()) business.catalogPopWin.dismiss();
        if (business != null) {
            business.onDestroy(context);
        }
    }

    @Override
    public void showDetailEmpty(String errorMsg) {
    }

    @Override
    public void showDetail(ArticleDetailBean bean, ArticleDetailVO2 vo) {
        super.showDetail(bean, vo);
        // The toolbar is bound again here only when an attached context exists, so the listener is
        // set after the detail arrives.
        if (getAttachedContext() != null) {
            initToolbar((Activity) getAttachedContext());
        }
        business.showDetail(bean, vo);
        // Autoplay is requested only after business has shown the detail.
        business.autoPlayFirstVideo();
    }

    @Override
    public boolean onBackPressed() {
        // In fullscreen with a known fullscreen view, back exits fullscreen, forces portrait
        // orientation and returns true so the press goes no further. Otherwise business decides.
        if (business.inFullscreen && business.fullscreenView != null) {
            business.exitFullscreenVideo(business.fullscreenView);
            screenOrientationHelper.portrait();
            return true;
        }
        return business.onBackPressed(getAttachedContext());
    }


}
