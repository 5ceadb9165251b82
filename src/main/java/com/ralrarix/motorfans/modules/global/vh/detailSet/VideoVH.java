/*
 * Binds one article video row and plays it through a video view that the host shares across rows.
 * A tap on the cover or the play icon goes to try2Play, which binds the shared view here, lets the
 * host veto, and asks the host through try2Preview to make this row the play target. setData calls
 * play only for data marked as the play target and shows the cover otherwise. play moves the
 * shared view into the frame and wires rotation and state listeners that report through
 * ItemInteract. The static stoppedVo is shared by all holders and forces a restart of a video
 * whose playback stopped.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.adapter.AdapterMtVideoViewBinder;
import com.ralrarix.mtvideo.res.StringUrlRes;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Video of an article: cover, duration and description; a tap asks the host to make it the play
 * target, and the bind of the play target moves the page's shared MTVideoView into the frame and
 * plays it there.
 */
@ViewHolder(alias = "文章-视频", usage = "Detail *文章各类详情*", version = 1)
public class VideoVH extends AbsViewHolder<VideoVO> {
    /**
     * 屏幕模式：普通
     */
    public static final int SCREEN_NORMAL = 1;
    /**
     * 屏幕模式：全屏
     */
    public static final int SCREEN_FULL = 2;

    @BindView(R.id.video_ll_container)
    LinearLayout llContainer;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.layout_desc)
    RelativeLayout layoutDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public final VideoContainerBinder mtVideoViewBinder;

    private final ItemInteract interact;
    /**
     * The VO last passed to setData; the state listener compares it with the VO it started with to
     * see if the holder now shows another video.
     */
    private VideoVO data;
    private int videoType;
    /**
     * Set by the rotation listener, reset to normal on stop, and passed to the host with every
     * state callback.
     */
    private int screenMode = SCREEN_NORMAL;
    /**
     * The video whose playback in the shared view stopped last, if it was not played again since.
     */
    private static VideoVO stoppedVo;

    public VideoVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // flVideo is read here, right after super, so the view fields must already be bound by
        // then.
        this.mtVideoViewBinder = new VideoContainerBinder(flVideo);

        imgPlay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                try2Play();
            }
        });
        imgCover.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                try2Play();
            }
        });
    }

    /**
     * Type of the page the video is shown in, passed back with the screen callbacks.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public void setData(VideoVO data) {
        this.data = data;

        // An empty description hides the description block; otherwise the description is shown
        // trimmed.
        if (TextUtils.isEmpty(data.getDesc())) {
            layoutDesc.setVisibility(View.GONE);
        } else {
            layoutDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(data.getDesc().trim());
        }
        tvDuration.setText(data.getDuration());

        ImageLoader.Factory.with(getContext())
                .custom(imgCover)
                .load(GlideUrlFactory.webp(data.getCoverUrl()))
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(imgCover);

        // Without an interact there is no shared view to bind, so the row shows its cover.
        if (data.isPlayTarget() && interact != null) {
            play();
        } else {
            showCover();
        }
    }

    private void try2Play() {
        // Taps before setData, or without a host, do nothing.
        if (interact == null || data == null) {
            return;
        }
        // Binding first lets needIntercept inspect the shared view in this frame. If the view did
        // not land here, the veto check is skipped and the preview request goes ahead.
        interact.callBind(mtVideoViewBinder);
        MTVideoView videoView = mtVideoViewBinder.getMtVideoHolder();
        if (videoView != null && interact.needIntercept(videoView, data, getAdapterPosition())) {
            return;
        }
        interact.try2Preview(getAdapterPosition(), data);
    }

    private void showCover() {
        imgCover.setVisibility(View.VISIBLE);
        imgPlay.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        // The shared view is hidden only while it sits in this frame; getMtVideoHolder returns
        // null otherwise.
        MTVideoView videoView = mtVideoViewBinder.getMtVideoHolder();
        if (videoView != null) {
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the shared view in, follows its state and starts the video unless it already plays
     * this one.
     */
    private void play() {
        interact.callBind(mtVideoViewBinder);
        final MTVideoView videoView = mtVideoViewBinder.getMtVideoHolder();
        // If the host did not move the shared view here, the row logs the error and falls back to
        // its cover.
        if (videoView == null) {
            L.e("video view not bound");
            showCover();
            return;
        }
        // Captures the VO being played, so the listeners keep reporting for this video even after
        // the holder is rebound to other data.
        final VideoVO vo = data;
        imgCover.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        tvDuration.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setRotationChangedListener(new MTVideoView.OnRenderRotationChangedListener() {
            @Override
            public void onChanged2Landscape() {
                screenMode = SCREEN_FULL;
                interact.callOnLandscape(videoView, vo);
            }

            @Override
            public void onChanged2Portrait() {
                screenMode = SCREEN_NORMAL;
                interact.callOnPortrait(videoView, vo);
            }
        });
        videoView.setStateListener(new MTVideoView.ControllerWrapper.SimpleStateListener() {
            @Override
            public void onPlay(MTVideoView view) {
                super.onPlay(view);
                // Playing again clears stoppedVo, so a later bind of this video does not restart
                // it.
                stoppedVo = null;
                interact.notifyVideoPlay(getAdapterPosition(), vo, view, screenMode);
                interact.onDozeOrNormal(screenMode == SCREEN_FULL, screenMode);
            }

            @Override
            public void onProgressChange(int progress, int duration, int cache) {
                // Progress is stored on the VO so that it outlives rebinding. For example,
                // progress 30000 of duration 120000 gives a percent of 25; a zero duration leaves
                // the percent unchanged.
                vo.setPlaybackTimes(progress);
                if (duration > 0) {
                    vo.setPercent(progress * 100 / duration);
                }
            }

            @Override
            public void onStop() {
                // Reports the mode that was in effect when playback stopped, then resets it to
                // normal.
                int mode = screenMode;
                screenMode = SCREEN_NORMAL;
                // Remembering the stopped VO lets play restart it even though the shared view
                // still holds the same URL.
                stoppedVo = vo;
                interact.notifyVideoStop(getAdapterPosition(), vo, videoView, mode);
                interact.onDozeOrNormal(false, mode);
                // The cover comes back only if the holder still shows this video.
                if (vo == data) {
                    showCover();
                }
            }

            @Override
            public void onPause() {
                interact.notifyVideoPause(getAdapterPosition(), vo, videoView, screenMode);
                interact.onDozeOrNormal(false, screenMode);
            }

            @Override
            public void onResume() {
                interact.notifyVideoResume(getAdapterPosition(), vo, videoView, screenMode);
                interact.onDozeOrNormal(screenMode == SCREEN_FULL, screenMode);
            }

            @Override
            public boolean isFrontend() {
                return interact.isFrontend();
            }
        });

        StringUrlRes res = new StringUrlRes(vo.getVideoUrl());
        // Starts playback when the view's resource is not equal to this URL's, or when this same
        // video stopped; otherwise the running video keeps playing without a restart.
        if (!res.equals(videoView.getVideoRes()) || stoppedVo == vo) {
            videoView.setVideoRes(res);
            videoView.startPlay();
            stoppedVo = null;
        }
        // A pending seek is used once: the flag is cleared before seeking to the stored percent.
        if (vo.isNeedSeek()) {
            vo.setNeedSeek(false);
            videoView.getControllerWrapper().seekTo(vo.getPercent(), true);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Attach and detach reach the host only after setData has given the holder data.
        if (interact != null && data != null) {
            interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact != null && data != null) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    /**
     * Inflates the video row layout and gives each holder it creates the same ItemInteract.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailset_video, parent, false);
            return new VideoVH(view, interact);
        }
    }

    /**
     * Callbacks to the host, which supplies the shared video view through callBind and decides
     * through try2Preview which row becomes the play target.
     */
    public interface ItemInteract {
        /**
         * Binds the page's shared video view into the holder's frame.
         */
        void callBind(AdapterMtVideoViewBinder binder);

        void callOnLandscape(MTVideoView mtVideoView, VideoVO vo);

        void callOnPortrait(MTVideoView mtVideoView, VideoVO vo);

        /**
         * The video at position was tapped: make it the play target.
         */
        void try2Preview(int position, VideoVO vo);

        /**
         * @return true to keep the video from playing (e.g. on a mobile network)
         */
        boolean needIntercept(MTVideoView mtVideoView, VideoVO vo, int position);

        void notifyVideoPlay(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode);

        void notifyVideoStop(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode);

        void notifyVideoResume(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode);

        void notifyVideoPause(int position, VideoVO vo, MTVideoView mtVideoView, int screenMode);

        /**
         * isDoze: the video plays full screen and the page's bars should keep out of its way.
         */
        void onDozeOrNormal(boolean isDoze, int screenMode);

        boolean isFrontend();

        void onAttachedToWindow(VideoVH vh, VideoVO data);

        void onDetachedFromWindow(VideoVH vh, VideoVO data);
    }
}
