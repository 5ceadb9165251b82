/*
 * Base holder for a short inline video in the AbsViewHolder2 adapter family. A subclass sets
 * imgCover, imgStart and miniVideoView and then calls init, which sets the player cache folder and
 * wires the start-button and video taps. setData attaches a MiniVideoVO's video, rotation and
 * cover. The shared stateListener hides or shows the overlays by playback state and reports to
 * ItemInteract. Progress is saved into the MiniVideoVO, so a play-target row paused on detach can
 * seek back to where it was when reattached or when onPlay next fires.
 */
package com.ralrarix.motorfans.modules.global.vh.video;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.ugc.media.TxRotationHelper;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.TXVodPlayConfig;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Desc: 小视频抽象类
 */
public class AbsMiniVideoVH2 extends AbsViewHolder2<MiniVideoVO> {
    private static final String TAG = "AbsMiniVideoVH";
    /**
     * Nullable; each use checks it first.
     */
    protected final ItemInteract mItemInteract;
    protected ImageView imgCover;
    protected ImageView imgStart;
    protected MiniVideoView miniVideoView;
    /**
     * Carries the saved position and the resume flag for the bound item; the attach and detach
     * callbacks read it without a null check, so setData must run first.
     */
    protected MiniVideoVO mData;
    /**
     * One listener object serves both setData and the start button, so every callback acts on this
     * holder's views and data.
     */
    protected MiniVideoView.StateListener stateListener = new MiniVideoView.SimpleStateListener() {

        @Override
        public void onPlay(MiniVideoView view) {
            super.onPlay(view);

            // 如果正在播放，则隐藏图片
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            if (imgCover != null) {
                imgCover.setVisibility(View.GONE);
            }
            if (imgStart != null) {
                imgStart.setVisibility(View.GONE);
            }
            // 告诉列表，正在播放
            if (mItemInteract != null) {
                mItemInteract.notifyVideoPlaying(getAdapterPosition(), mData, view);
            }

            // Seeks back to the saved position only when a resume is pending and the duration is
            // known to be above zero, then clears the flag so it happens once.
            if (mData != null && mData.isNeedResumeWhenAttach() && mData.getVideoDuration() > 0) {
                view.seekTo(mData.getPlaybackSeconds(), mData.getVideoDuration());
                mData.setNeedResumeWhenAttach(false);
            }

        }

        @Override
        public void onProgressChange(int progress, int total) {
            super.onProgressChange(progress, total);
            // The reported progress is written into the data as the playback position to resume
            // from.
            if (mData != null) {
                // 保存播放进度
                mData.setPlaybackSeconds(progress);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // 恢复播放，隐藏开始按钮
            if (imgStart != null) {
                imgStart.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // 如果暂停了，则显示开始按钮
            if (imgStart != null) {
                imgStart.setVisibility(View.VISIBLE);
                imgStart.bringToFront();
            }

            // 通知列表已暂停
            if (mItemInteract != null) {
                // Reports the pause with the current position, data and player.
                mItemInteract.notifyVideoPaused(getAdapterPosition(), mData, miniVideoView);
            }
        }

        @Override
        public void onError(MiniVideoView view) {
            super.onError(view);
        }

        @Override
        public void onStop() {
            // Stopping restores the cover and start button above the video.
            super.onStop();
            // 播放停止，恢复封面和开始按钮
            if (imgCover != null) {
                imgCover.setVisibility(View.VISIBLE);
                imgCover.bringToFront();
            }
            if (imgStart != null) {
                imgStart.setVisibility(View.VISIBLE);
                imgStart.bringToFront();
            }

            if (miniVideoView != null) {
                // Clears the last frame so an old frame is not left behind the cover.
                miniVideoView.clearLastFrame();
            }

            // 通知列表已停止
            if (mItemInteract != null) {
                // Reports the stop so the list can update its playing state.
                mItemInteract.notifyVideoStop(getAdapterPosition(), mData, miniVideoView);
            }
        }
    };

    public AbsMiniVideoVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.mItemInteract = itemInteract;
    }

    /**
     * Call only after imgStart and miniVideoView are assigned, since both are used here without
     * null checks.
     */
    protected void init() {
        // 设置视频缓存路径
        TXVodPlayConfig playConfig = new TXVodPlayConfig();
        // The player caches into the application's video cache path.
        playConfig.setCacheFolderPath(MyApplication.getInstance().getVideoCachePath());
        miniVideoView.setConfig(playConfig);

        // 开始按钮
        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored until a video resource is present.
                if (miniVideoView != null && miniVideoView.getVideoRes() != null) {
                    // 如果需要拦截
                    if (mItemInteract != null && mItemInteract.needIntercept(miniVideoView, getAdapterPosition())) {
                        // When the list intercepts the tap, playback is not started.
                        return;
                    }

                    // Sets this holder's listener again before starting, so play and stop
                    // callbacks land on this row.
                    miniVideoView.setStateListener(stateListener);
                    // A false result means playback did not start; it is only logged.
                    boolean canPlay = miniVideoView.start(true);
                    if (!canPlay) {
                        L.e(TAG, "播放失败，检查原因");
                    }
                }
            }
        });

        // 点击视频，停止播放并显示封面
        miniVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video does a full stop, then puts the cover and start button back
                // on top.
                if (miniVideoView.isPlaying()) {
                    miniVideoView.stopPlay(true);
                }

                if (imgCover != null) {
                    imgCover.setVisibility(View.VISIBLE);
                    imgCover.bringToFront();
                }

                if (imgStart != null) {
                    imgStart.setVisibility(View.VISIBLE);
                    imgStart.bringToFront();
                }
            }
        });
    }

    @CallSuper
    @Override
    public void setData(MiniVideoVO data) {
        mData = data;
        // Compares the current source with the new one so an unchanged item keeps its player
        // source.
        VideoRes videoRes = miniVideoView.getVideoRes();
        // 资源为空或不相等时才设置
        if (videoRes == null || !videoRes.equals(data.getVideoRes())) {
            // 放置视频路径
            miniVideoView.setVideoRes(mData.getVideoRes());
        }

        // 修改旋转角度
        miniVideoView.setRenderRotation(TxRotationHelper.rotation(mData.getOrientation()));
        miniVideoView.setRenderMode(0);
        // Re-set on each bind because the player may be reused by a recycled row.
        miniVideoView.setStateListener(stateListener);
        // 加载图片
        ImageLoader.Factory.with(getContext())
                .loadImg(imgCover, mData.getCoverPath(), DayNightDao.getPlaceHolderId());
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Short-circuit order matters: start is called only for a play-target row awaiting resume,
        // and the seek runs only if start succeeded and the duration is above zero; otherwise the
        // flag stays set for onPlay.
        if (mData.isPlayTarget() &&
                mData.isNeedResumeWhenAttach() &&
                miniVideoView.start(true) &&
                mData.getVideoDuration() > 0) {
            miniVideoView.seekTo(mData.getPlaybackSeconds(), mData.getVideoDuration());
            mData.setNeedResumeWhenAttach(false);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Non-target rows are not touched on detach.
        if (mData.isPlayTarget()) {
            miniVideoView.pause();
            // Marks the item so the next attach, or the next onPlay, resumes from the saved
            // position.
            mData.setNeedResumeWhenAttach(true);
        }
    }

    //region
    public interface ItemInteract {

        /**
         * Callbacks from the row to its list: a click, an intercept check before play, and play,
         * pause and stop notices.
         */
        void onClick(View view, int position, MiniVideoVO data);

        /**
         * 当用户点击了播放按钮，用来判断是否需要拦截。
         */
        boolean needIntercept(MiniVideoView miniVideoView, int position);

        /**
         * 播放后通知列表
         */
        void notifyVideoPlaying(int position, MiniVideoVO data, MiniVideoView view);

        /**
         * 暂停
         */
        void notifyVideoPaused(int position, MiniVideoVO data, MiniVideoView view);

        /**
         * 停止
         */
        void notifyVideoStop(int position, MiniVideoVO data, MiniVideoView view);

    }
    //endregion

    public static abstract class Creator extends ViewHolderCreator {
        /**
         * The interaction passed to every holder that a concrete Creator subclass constructs.
         */
        protected final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }
    }
}
