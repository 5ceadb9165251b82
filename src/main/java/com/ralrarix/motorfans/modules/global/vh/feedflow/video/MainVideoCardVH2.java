/*
 * Renders a long-video feed card that can play its video in place. Tapping the start icon runs
 * play(), which loads the item's jump link into the embedded MiniVideoView2 and installs
 * stateListener. The listener's callbacks switch the card between cover mode and playing mode
 * through showPlaying, and report play and stop to the host. Tapping the video stops it, tapping
 * elsewhere opens the detail page, and detaching or rebinding to another item stops playback. The
 * click handlers, play() and the listener all read one data field, so each acts on the most
 * recently bound item.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 长视频卡片（可在列表中播放）：点播放按钮在卡片内播放视频，点卡片进入详情
 */
@ViewHolder(alias = "信息流-长视频(列表播放)", usage = "Feed *信息流*", version = 2)
public class MainVideoCardVH2 extends AbsViewHolder<VideoVo> {
    private static final String TAG = "MainVideoCardVH2";

    @BindView(R.id.vh_video_main_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_pic)
    ImageView vPicIV;
    @BindView(R.id.vh_video_main_item_start)
    ImageView vStartIV;
    @BindView(R.id.vh_video_main_item_video)
    MiniVideoView2 videoView;
    @BindView(R.id.vh_video_main_item_duration)
    TextView vItemDurationTV;
    @BindView(R.id.vh_video_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_video_main_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_video_main_item_bottom)
    HomeFeedItemBottomView bottomView;

    private final ItemInteract interact;
    private VideoVo data;

    /**
     * Callbacks from the video view. They report getAdapterPosition() as of the callback, which
     * can differ from the position at start if the list changed in between.
     */
    private final MiniVideoView2.StateListener stateListener = new MiniVideoView2.SimpleStateListener() {
        @Override
        public void onPlay(MiniVideoView2 view) {
            showPlaying(true);
            if (interact != null) {
                interact.notifyVideoPlaying(getAdapterPosition(), data, view);
            }
        }

        @Override
        public void onPause() {
            // On pause the start icon is shown again, and bringToFront lifts it above the
            // still-visible video within their parent.
            vStartIV.setVisibility(View.VISIBLE);
            vStartIV.bringToFront();
        }

        @Override
        public void onResume() {
            vStartIV.setVisibility(View.GONE);
        }

        @Override
        public void onStop() {
            // Stopping returns the card to cover mode before the host is told.
            showPlaying(false);
            if (interact != null) {
                interact.notifyVideoStop(getAdapterPosition(), data, videoView);
            }
        }

        @Override
        public boolean isFrontend() {
            // With no host, the video always counts as being in the foreground.
            return interact == null || interact.isFrontend();
        }
    };

    public MainVideoCardVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainVideoCardVH2.this.interact != null && data != null) {
                    MainVideoCardVH2.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
        // The start icon plays the video inline instead of opening the detail page.
        vStartIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // A tap on the playing video stops it and shows the cover again.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a playing video is stopped, but the card always returns to cover mode, so a
                // tap on a paused video also brings the cover back.
                if (videoView.isPlaying()) {
                    videoView.stopPlay(true);
                }
                showPlaying(false);
            }
        });
    }

    private void play() {
        // Nothing plays without a bound item and a non-empty jump link.
        if (data == null || TextUtils.isEmpty(data.getJumpLink())) {
            return;
        }
        // The host may veto playback for this position; ItemInteractImpl never does.
        if (interact != null && interact.needIntercept(videoView, getAdapterPosition())) {
            return;
        }
        VideoRes res = new StringUrlRes(data.getJumpLink());
        // The resource is replaced only when it differs by equals, so replaying the same link
        // keeps the video view's current resource.
        if (!res.equals(videoView.getVideoRes())) {
            videoView.setVideoRes(res);
        }
        // The listener is set on every play because setData clears it when it stops a video for a
        // different item.
        videoView.setStateListener(stateListener);
        // A false result from start(true) is only logged.
        if (!videoView.start(true)) {
            L.e(TAG, "播放失败，检查原因");
        }
    }

    private void showPlaying(boolean playing) {
        // The video is made INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the cover shows.
        videoView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        vPicIV.setVisibility(playing ? View.GONE : View.VISIBLE);
        vStartIV.setVisibility(playing ? View.GONE : View.VISIBLE);
        vItemDurationTV.setVisibility(playing ? View.GONE : View.VISIBLE);
        // Each bringToFront moves its view to the top of the parent. After these three calls the
        // duration is topmost, the start icon lies under it and the cover lies below both, all
        // above the video.
        if (!playing) {
            vPicIV.bringToFront();
            vStartIV.bringToFront();
            vItemDurationTV.bringToFront();
        }
    }

    @Override
    public void setData(VideoVo data) {
        // When the holder is reused for a different item while its video plays, the listener is
        // removed first, so that stopping the old video does not go through stateListener's onStop
        // and its host report.
        if (this.data != data && videoView.isPlaying()) {
            videoView.setStateListener(null);
            videoView.stopPlay(true);
        }
        this.data = data;
        // Matches the card to the video view. Rebinding the same item while it plays keeps playing
        // mode; otherwise the cover shows.
        showPlaying(videoView.isPlaying());

        vTitleTV.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        ImageLoader.Factory.with(getContext()).custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vPicIV);
        vItemDurationTV.setText(data.getDuration());

        if (data.hasGenderAvatar() && data.getUserInfo() != null) {
            authorCertifyView.setVisibility(View.VISIBLE);
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        } else {
            authorCertifyView.resetData();
            authorCertifyView.setVisibility(View.GONE);
        }

        linkView.setData(data.getLink());
        // The first argument is true only when getDigest() is 4.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // A card scrolled away stops its video.
        if (videoView.isPlaying()) {
            videoView.stopPlay(true);
        }
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);

        /**
         * 当用户点击了播放按钮，用来判断是否需要拦截（例如移动网络）
         */
        boolean needIntercept(MiniVideoView2 videoView, int position);

        void notifyVideoPlaying(int position, VideoVo data, MiniVideoView2 videoView);

        /**
         * Called from stateListener.onStop with the position at that moment, after the card is
         * back in cover mode.
         */
        void notifyVideoStop(int position, VideoVo data, MiniVideoView2 videoView);

        boolean isFrontend();
    }

    /**
     * Plays without asking and without being told; only navigate2Detail is left to the host.
     */
    public static abstract class ItemInteractImpl implements ItemInteract {

        @Override
        public boolean needIntercept(MiniVideoView2 videoView, int position) {
            // Never vetoes, so play() goes on to start the video whenever the item has a jump
            // link.
            return false;
        }

        @Override
        public void notifyVideoPlaying(int position, VideoVo data, MiniVideoView2 videoView) {
        }

        @Override
        public void notifyVideoStop(int position, VideoVo data, MiniVideoView2 videoView) {
        }

        @Override
        public boolean isFrontend() {
            return true;
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The view is inflated without attaching it, because the RecyclerView adds the item
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_main2, parent, false);
            return new MainVideoCardVH2(view, interact);
        }
    }
}
