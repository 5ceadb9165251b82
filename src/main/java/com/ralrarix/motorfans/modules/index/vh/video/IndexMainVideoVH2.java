/*
 * Binds one playable video card of the home feed and drives its inline player. A tap on the start
 * button asks the host, through ItemInteract, to make the item the play target. tryPlay then
 * starts the MiniVideoView2, but only if the item is the target and the host does not intercept.
 * The state listener writes pause state and progress back onto the IndexMainVideoVO2, and the play
 * target lives there as well, so a later setData of the same item can resume it. Binding a
 * different item stops a playing video first, and detaching the card from the window stops it too.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.res.VideoRes;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Description: 首页大视频卡片，可在列表中播放。点播放按钮请求播放（宿主标记播放目标），
 * 绑定到播放目标时开始播放；点卡片进入详情。
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexMainVideoVH2 extends AbsViewHolder2<IndexMainVideoVO2> {
    /**
     * Log tag for the message written when videoView.start reports failure.
     */
    private static final String TAG = "IndexMainVideoVH2";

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
    IndexItemBottomView bottomView;

    @BindView(R.id.car_container)
    View vCarContainer;
    @BindView(R.id.iv_car)
    ImageView vCarIV;
    @BindView(R.id.tv_car)
    TextView vCarNameTV;
    @BindView(R.id.tv_price)
    TextView vCarPriceTV;

    /**
     * May be null. Every use is guarded: with no interact nothing is reported or navigated, and
     * the player counts as in front.
     */
    private final ItemInteract interact;
    /**
     * The item last bound, null before the first setData. The click handlers and the listener read
     * it at event time, so they act on whatever item the holder shows at that moment.
     */
    private IndexMainVideoVO2 data;

    /**
     * Attached to the video view only in tryPlay. setData removes it before stopping a playing
     * video for a new item, so callbacks reach only the item that started playback.
     */
    private final MiniVideoView2.StateListener stateListener = new MiniVideoView2.SimpleStateListener() {
        @Override
        public void onPlay(MiniVideoView2 view) {
            // Swaps the cover for the video, then reports the position and item now playing; the
            // default interact marks the item as the play target here.
            showPlaying(true);
            if (data != null) {
                data.setPaused(false);
            }
            if (interact != null) {
                interact.notifyVideoPlaying(getAdapterPosition(), data, view);
            }
        }

        @Override
        public void onPause() {
            if (data != null) {
                data.setPaused(true);
            }
            // The start button is shown and raised above the video view, whose frame stays visible
            // while paused.
            vStartIV.setVisibility(View.VISIBLE);
            vStartIV.bringToFront();
        }

        @Override
        public void onResume() {
            if (data != null) {
                data.setPaused(false);
            }
            // Only the start button is hidden again; the cover and duration stay as showPlaying
            // left them.
            vStartIV.setVisibility(View.GONE);
        }

        @Override
        public void onProgressChange(int current, int total) {
            // 保存播放进度
            if (data != null) {
                // Kept on the item rather than on the holder, since a holder is rebound to other
                // items.
                data.setCurPlaybackTime(current);
            }
        }

        @Override
        public void onStop() {
            // Shows the cover, start button and duration again, then reports the stop; the default
            // interact clears the play target, so a rebind does not restart the video.
            showPlaying(false);
            if (interact != null) {
                interact.notifyVideoStop(getAdapterPosition(), data, videoView);
            }
        }

        @Override
        public boolean isFrontend() {
            // With no interact the card always counts as in front; otherwise the host decides.
            return interact == null || interact.isFrontend();
        }
    };

    public IndexMainVideoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // A tap on the card body reports the item with its title, or an empty string when the
        // title is null, and then opens the detail. Nothing happens before data is bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexMainVideoVH2.this.interact != null && data != null) {
                    IndexMainVideoVH2.this.interact.updateItemEvent(data.getId(), data.getType(),
                            data.getTitle() == null ? "" : data.getTitle().toString());
                    IndexMainVideoVH2.this.interact.navigate2Detail(data);
                }
            }
        });
        // Reports the tap, then asks the host to make this item the play target at USER priority.
        // It plays at once only if the host did mark it; a host that declines leaves the card
        // idle. With ItemInteractImpl, requestPlay sets the target and priority USER, so
        // tryPlay(USER) runs.
        vStartIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexMainVideoVH2.this.interact == null || data == null) {
                    return;
                }
                IndexMainVideoVH2.this.interact.updateVideoClickEvent(data.getId(), data.getType());
                IndexMainVideoVH2.this.interact.requestPlay(getAdapterPosition(), data, VideoPriority.USER);
                if (data.isPlayTarget()) {
                    tryPlay(data.getPriority());
                }
            }
        });
        // Same report and navigation as a tap on the card body.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexMainVideoVH2.this.interact != null && data != null) {
                    IndexMainVideoVH2.this.interact.updateItemEvent(data.getId(), data.getType(),
                            data.getTitle() == null ? "" : data.getTitle().toString());
                    IndexMainVideoVH2.this.interact.navigate2Detail(data);
                }
            }
        });
        // Opens the car detail with the item's car tip bean. setData sets the strip to GONE
        // whenever that bean is null, so the strip can only be tapped while a bean is set.
        vCarContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (IndexMainVideoVH2.this.interact != null && data != null) {
                    IndexMainVideoVH2.this.interact.navigate2BottomCarDetail(data.getId(), data.getType(),
                            data.getCarTipContentBean());
                }
            }
        });
    }

    /**
     * Plays unless the host intercepts (e.g. on a mobile network); a video already playing here
     * goes on.
     */
    private void tryPlay(@VideoPriority int priority) {
        // The host may veto the start for this position and priority; this check runs before the
        // video view is touched.
        if (interact != null && interact.needIntercept(videoView, getAdapterPosition(), priority)) {
            return;
        }
        // Only reached with data set: from the start button after a null check, and from setData
        // after assignment.
        VideoRes res = data.getVideoRes();
        if (res == null) {
            return;
        }
        // The listener is attached even when the method returns below, so a video already playing
        // keeps reporting to this holder.
        videoView.setStateListener(stateListener);
        // A new resource replaces the old one and is started. The same resource that is already
        // playing is left alone. The same resource that is not playing is started again.
        if (!res.equals(videoView.getVideoRes())) {
            videoView.setVideoRes(res);
        } else if (videoView.isPlaying()) {
            return;
        }
        // A false result from start(true) is only logged; the views are left as they are.
        if (!videoView.start(true)) {
            L.e(TAG, "播放失败，检查原因");
        }
    }

    /**
     * When playing, shows the video and hides the cover, start button and duration. When not
     * playing, the video becomes INVISIBLE and keeps its place, and the cover, start button and
     * duration are brought to the front in that order, so the duration ends on top.
     */
    private void showPlaying(boolean playing) {
        videoView.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        vPicIV.setVisibility(playing ? View.GONE : View.VISIBLE);
        vStartIV.setVisibility(playing ? View.GONE : View.VISIBLE);
        vItemDurationTV.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (!playing) {
            vPicIV.bringToFront();
            vStartIV.bringToFront();
            vItemDurationTV.bringToFront();
        }
    }

    @Override
    public void setData(IndexMainVideoVO2 data) {
        // Compares by identity: rebinding the same item object while it plays keeps it playing,
        // but a different item stops it. Removing the listener first keeps onStop from running for
        // this stop, so showPlaying below sets the views instead.
        if (this.data != data && videoView.isPlaying()) {
            videoView.setStateListener(null);
            videoView.stopPlay(true);
            // The item that played here is no longer the play target. The host's stop callback
            // is not called, since a host may start the video again from there.
            if (this.data != null) {
                this.data.setPlayTarget(false);
            }
        }
        this.data = data;
        // True only when the same item kept playing, so a newly bound item shows its cover.
        showPlaying(videoView.isPlaying());

        // data must be non-null, since its getters are called without a check; isEmpty covers both
        // a null and an empty title.
        vTitleTV.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle().toString());
        // The cover is requested as webp and shown center-cropped with rounded corners. The
        // placeholder, fallback and error images come from DayNightDao.
        ImageLoader.Factory.with(getContext()).custom(vPicIV)
                .load(GlideUrlFactory.webp(data.getVideoCover()))
                .apply(ImageLoader.newDefaultCenterCropRoundConner())
                .placeholder(DayNightDao.getPlaceHolderId())
                .fallback(DayNightDao.getLoadFailedLargeImageId())
                .error(DayNightDao.getLoadFailedLargeImageId())
                .into(vPicIV);
        vItemDurationTV.setText(data.getDuration());

        // Without user info the author view is reset, so a reused holder does not show the
        // previous item's author.
        if (data.getUserInfo() == null) {
            authorCertifyView.resetData();
        } else {
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther, data.getUserInfo().autherimg, data.getUserInfo().certifyList);
        }
        linkView.setData(data.getLink());
        // The first flag is whether the item's digest is TOP.
        bottomView.setData(data.getDigest() == Digest.TOP, data.isOriginal(), data.getHintInfo(), data.getTags());

        // Visibility is set on every bind, so a reused holder hides a previous item's car.
        if (null == data.getCarTipContentBean()) {
            vCarContainer.setVisibility(View.GONE);
        } else {
            vCarContainer.setVisibility(View.VISIBLE);
            vCarNameTV.setText(data.getCarTipContentBean().content);
            // The price text is built from the bean's integer minimum and maximum.
            vCarPriceTV.setText(Transformation.parasMin2MaxStr(data.getCarTipContentBean().intMinPrice(),
                    data.getCarTipContentBean().intMaxPrice()));
            ImageLoader.Factory.with(getContext())
                    .custom(vCarIV)
                    .load(GlideUrlFactory.webp(data.getCarTipContentBean().img))
                    .apply(ImageLoader.newDefaultCenterCropRoundConner())
                    .placeholder(DayNightDao.getPlaceHolderId())
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(vCarIV);
        }

        // The play target starts (or goes on) playing when it is bound.
        if (data.isPlayTarget()) {
            tryPlay(data.getPriority());
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The listener stays attached here, unlike in setData, so a stop callback from the video
        // view can still reach the host.
        super.onViewDetachedFromWindow();
        // A card scrolled away stops its video.
        if (videoView.isPlaying()) {
            videoView.stopPlay(true);
        }
    }

    /**
     * How the card talks to its host; ItemInteractImpl below gives a default for each method.
     */
    public interface ItemInteract {

        /**
         * 播放后通知列表
         */
        void notifyVideoPlaying(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView);

        /**
         * 当用户点击了播放按钮，用来判断是否需要拦截
         */
        boolean needIntercept(MiniVideoView2 miniVideoView, int position, @VideoPriority int priority);

        /**
         * Called from onStop with the current adapter position and the item bound at that time.
         */
        void notifyVideoStop(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView);

        /**
         * 请求在 position 播放：宿主把它标为播放目标
         */
        void requestPlay(int position, IndexMainVideoVO2 vo, @VideoPriority int priority);

        /**
         * Backs the listener's isFrontend when an interact is set.
         */
        boolean isFrontend();

        /**
         * Reported by the start button before requestPlay.
         */
        void updateVideoClickEvent(String id, String type);

        /**
         * @param content 标题，随点击记录一起上报
         */
        void updateItemEvent(String id, String type, String content);

        /**
         * Called from the card body and the video view, after updateItemEvent.
         */
        void navigate2Detail(IndexMainVideoVO2 vo);

        void navigate2BottomCarDetail(String id, String type, ContentBean contentBean);
    }

    /**
     * The defaults: a play request makes the item the play target, nothing intercepts, the list
     * counts as in front, and the events and navigation are left to the host.
     */
    public static class ItemInteractImpl implements ItemInteract {

        @Override
        public void notifyVideoPlaying(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView) {
            // As a result, binding this item again through setData tries to play it.
            vo.setPlayTarget(true);
        }

        @Override
        public boolean needIntercept(MiniVideoView2 miniVideoView, int position, @VideoPriority int priority) {
            return false;
        }

        @Override
        public void notifyVideoStop(int position, IndexMainVideoVO2 vo, MiniVideoView2 miniVideoView) {
            // As a result, a stopped item is not restarted on its next bind.
            vo.setPlayTarget(false);
        }

        @Override
        public void requestPlay(int position, IndexMainVideoVO2 vo, @VideoPriority int priority) {
            vo.setPlayTarget(true);
            // The start button handler and setData read this priority back and pass it to tryPlay.
            vo.setPriority(priority);
        }

        @Override
        public boolean isFrontend() {
            return true;
        }

        @Override
        public void updateVideoClickEvent(String id, String type) {
        }

        @Override
        public void updateItemEvent(String id, String type, String content) {
        }

        @Override
        public void navigate2Detail(IndexMainVideoVO2 vo) {
        }

        @Override
        public void navigate2BottomCarDetail(String id, String type, ContentBean contentBean) {
        }
    }

    /**
     * Every holder this creator makes shares the same interact.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexMainVideoVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the parent only supplies layout params and the list
            // attaches the view.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_index_vh_video_main, parent, false);
            return new IndexMainVideoVH2(itemView, this.interact);
        }
    }
}
