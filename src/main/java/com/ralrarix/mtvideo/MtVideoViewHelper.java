/*
 * Ties an `MTVideoView` to a lifecycle delegate and a layout helper, and can only be created
 * through `build`, because the constructor is private. `build` hands the view's player to the
 * delegate and stores the layout helper with the parent group. `onPause`/`onResume`/`onDestroy`
 * then forward to the delegate together with the held view, and the two help methods swap layout
 * params from the helper and re-lay out the parent.
 */
package com.ralrarix.mtvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 管理MtVideoView声明周期，布局等
 */

public class MtVideoViewHelper {
    @NonNull
    private final MTVideoView videoView;

    private LifecycleCallbacks lifecycleCallbacks;
    private IVideoViewAttacherLayoutHelper layoutHelper;
    private ViewGroup parentGroup;

    public static MtVideoViewHelper build(@NonNull MTVideoView videoView,
                                          AbsLifecycleDelegate lifecycleDelegate,
                                          @NonNull IVideoViewAttacherLayoutHelper layoutHelper,
                                          @NonNull ViewGroup viewGroup
    ) {
        MtVideoViewHelper helper = new MtVideoViewHelper(videoView);
        // `bindLifecycle` calls `setPlayer` on the delegate, so passing a null delegate throws a
        // `NullPointerException` here.
        helper.bindLifecycle(lifecycleDelegate);
        helper.attachLayoutHelper(layoutHelper, viewGroup);
        return helper;
    }

    private MtVideoViewHelper(@NonNull MTVideoView videoView) {
        this.videoView = videoView;
    }

    private void bindLifecycle(@NonNull AbsLifecycleDelegate callbacks) {
        // The delegate is kept as a `LifecycleCallbacks`, so `AbsLifecycleDelegate` must implement
        // that interface for this assignment to compile.
        lifecycleCallbacks = callbacks;
        callbacks.setPlayer(videoView.getVodPlayer());
    }

    private void attachLayoutHelper(IVideoViewAttacherLayoutHelper layoutHelper, ViewGroup viewGroup) {
        parentGroup = viewGroup;
        this.layoutHelper = layoutHelper;
    }

    /**
     * 调用此接口后页面暂停播放
     *
     * @param context 上下文
     */
    public void onPause(Context context) {
        // Forwards to the delegate with the held view. The delegate decides what pausing does to
        // playback.
        lifecycleCallbacks.onPause(context,videoView);
    }

    /**
     * 调用此接口后页面会自行恢复还原播放
     *
     * @param context 上下文
     */
    public void onResume(Context context) {
        lifecycleCallbacks.onResume(context,videoView);
    }

    /**
     * 调用此接口后页面会自行处理销毁
     *
     * @param context 上下文
     */
    public void onDestroy(Context context) {
        lifecycleCallbacks.onDestroy(context,videoView);
    }

    /**
     * 设置全屏样式
     */
    public void helpOnFullLandscape() {
        // Parameters come from the layout helper given to build; null ones leave the view's own.
        // The parent group from build is asked to lay out again.
        ViewGroup.LayoutParams params = layoutHelper.fullLandscapeLayoutParam();
        if (params != null) {
            videoView.setLayoutParams(params);
        }
        parentGroup.requestLayout();
    }

    /**
     * 设置竖屏样式
     */
    public void helpOnFitPortrait() {
        // Same steps as the landscape method, using the portrait parameters from the helper.
        ViewGroup.LayoutParams params = layoutHelper.fitPortraitLayoutParam();
        if (params != null) {
            videoView.setLayoutParams(params);
        }
        parentGroup.requestLayout();
    }

    @NonNull
    public MTVideoView getMtVideoView() {
        return videoView;
    }

    public interface IVideoViewAttacherLayoutHelper{
        ViewGroup.LayoutParams fullLandscapeLayoutParam();
        ViewGroup.LayoutParams fitPortraitLayoutParam();
        /**
         * Both methods return null, so with EMPTY the help methods keep the view's layout params.
         */
        IVideoViewAttacherLayoutHelper EMPTY = new IVideoViewAttacherLayoutHelper() {
            @Override
            public ViewGroup.LayoutParams fitPortraitLayoutParam() {
                return null;
            }

            @Override
            public ViewGroup.LayoutParams fullLandscapeLayoutParam() {
                return null;
            }
        };
    }

    /**
     * Package-private contract that receives each page lifecycle event together with the video
     * view it applies to.
     */
    interface LifecycleCallbacks {
        void onPause(Context context, MTVideoView videoView);
        void onResume(Context context, MTVideoView videoView);
        void onDestroy(Context osContext, MTVideoView videoView);
    }
}
