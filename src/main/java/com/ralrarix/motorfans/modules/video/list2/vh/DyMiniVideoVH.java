/*
 * A list item holder that plays one looping short video with a cover image, a start button and an
 * interactive overlay for praise and comments. setData binds a DyMiniVideoVO: it builds the
 * overlay, swaps the video source only when the URL changes, loads the cover, then either starts
 * playback for the play target or falls back to the cover. Taps on the video go through a
 * GestureDetector, where a single tap toggles pause or starts playback and a double tap praises.
 * stateListener keeps the layers in order and reports play, pause and stop to ItemInteract, which
 * can also veto playback and decide whether it may continue. The shared video field is null until
 * setData runs, so taps do nothing before the first bind.
 */
package com.ralrarix.motorfans.modules.video.list2.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.ugc.media.TxRotationHelper;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatBean;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatController;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatView;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

public class DyMiniVideoVH extends AbsViewHolder<DyMiniVideoVO> {
    @BindView(R.id.dy_mini_video_view)        MiniVideoView2            miniVideoView;
    @BindView(R.id.dy_mini_video_info)        InteractiveFloatView      infoFloatView;
    @BindView(R.id.dy_mini_video_cover)       ImageView                 imgCover;
    @BindView(R.id.dy_mini_video_start)       ImageView                 imgStart;
    private final GestureDetector          gestureDetector;
    private final               ItemInteract   itemInteract;
    /**
     * Set by setData and read by the gesture handlers, playVideo and stateListener; playVideo and
     * the tracking context return early while it is null.
     */
    private       DyMiniVideoVO                video;
    private final FloatControllerHolder                floatHolder;
    /**
     * Supplies tracking pairs for the current item, e.g. essay id 42 gives ("reality_id","42") and
     * ("reality_type","essay_detail"); it returns null before any data is bound.
     */
    private BuryPointContext.BuryPointContextWrapper buryPointContext
            = new BuryPointContext.BuryPointContextWrapper() {
        @Override
        protected List<Pair<String, String>> createContextDataInternal(String currentPageId) {
            if (video==null)return null;
            return Arrays.asList(Pair.create("reality_id", String.valueOf(video.getEssayId())),
                    Pair.create("reality_type", "essay_detail"));
        }
    };

    public DyMiniVideoVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        floatHolder = new FloatControllerHolder();
        // onSingleTapConfirmed fires only once the double-tap timeout has passed, so a double tap
        // praises without also toggling pause.
        gestureDetector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (miniVideoView!=null){
                    // isVideoPlay means a playback session exists, so the tap toggles pause and
                    // resume; otherwise it starts a new session with user priority. Returning true
                    // consumes the tap.
                    if (miniVideoView.isVideoPlay()){
                        if (miniVideoView.isPaused()){
                            miniVideoView.resume();
                            imgStart.setVisibility(View.GONE);
                        }else {
                            miniVideoView.pause();
                            imgStart.setVisibility(View.VISIBLE);
                            imgStart.bringToFront();
                        }
                    }else {
                        playVideo(imgStart,VideoPriority.USER);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                floatHolder.praise();
                return true;
            }
        });
        // init dereferences miniVideoView, so the views must already be bound when super(itemView)
        // returns.
        init();
    }

    protected void init(){
        // Playback caches into the application's video folder and loops, so a finished clip
        // restarts instead of stopping.
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(MyApplication.getInstance().getVideoCachePath());
        miniVideoView.setConfig(config);
        miniVideoView.setBackgroundResource(R.drawable.video_bg_2);
        miniVideoView.getVodPlayer().setLoop(true);

        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(v, VideoPriority.USER);
            }
        });

        // A clickable view consumes ACTION_DOWN even when the detector does not, so the rest of
        // the gesture still reaches the touch listener.
        miniVideoView.setClickable(true);
        miniVideoView.setLongClickable(true);
        miniVideoView.setEnabled(true);

        miniVideoView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    /**
     * Order matters: the listener is attached and the priority stored before anything else, then a
     * paused session is resumed, then the host may intercept, and only then is a new start
     * attempted. v is the button hidden on resume.
     */
    private void playVideo(View v, @VideoPriority int priority){
        if (null == miniVideoView || miniVideoView.getVideoRes() == null || video==null) { return;}
        miniVideoView.setStateListener(stateListener);
        video.setPriority(priority);
        // 配合暂停操作
        if(miniVideoView.isVideoPlay() && miniVideoView.isPaused()){
            miniVideoView.resume();
            v.setVisibility(View.GONE);
            return;
        }
        // When the host intercepts, nothing plays and the holder shows the cover and start button,
        // with the overlay kept above them.
        if (null!= itemInteract && itemInteract.needIntercept(miniVideoView,getAdapterPosition(),video.getPriority())){
            if (imgCover != null) {
                imgCover.setVisibility(View.VISIBLE);
                imgCover.bringToFront();
            }
            if (imgStart != null) {
                imgStart.setVisibility(View.VISIBLE);
                imgStart.bringToFront();
            }
            if (infoFloatView != null) {infoFloatView.bringToFront();}
            return;
        }
        // start(true) reports failure only through its return value, which is logged and otherwise
        // ignored.
        boolean flag = miniVideoView.start(true);
        if (!flag){
            L.e("TXVodPlayer","播放失败，检查原因");
        }
    }

    @Override
    public void setData(DyMiniVideoVO video) {
        this.video = video;
        L.e("tmsg","pos:"+getAdapterPosition()+";ist:"+video.isPlayTarget());
        InteractiveFloatBean floatingViewBean=video.createFloatingViewBean();
        if (null!= itemInteract){
            itemInteract.decorFloatingViewBean(floatingViewBean);
        }
        // The controller may be null; the holder stores it anyway, so praise and destroy calls
        // simply do nothing.
        InteractiveFloatController controller = infoFloatView.initController(floatingViewBean);
        floatHolder.setController(controller);
        if (null!=controller){ controller.wrapBuryPointContext(buryPointContext);}
        // The host gets the same holder object on every bind and can dispose it to destroy
        // whichever controller is current.
        if (null!= itemInteract){ itemInteract.collectDisposable(floatHolder);}
        // Items of type "topic_detail" hide both the comment and praise buttons; all other types
        // show them.
        int visibility = "topic_detail".equals(video.getType()) ? View.GONE : View.VISIBLE;
        if (null!=controller){
            controller.setCommentVisibility(visibility);
            controller.setPraiseVisibility(visibility);

        }

        VideoRes currentRes = miniVideoView.getVideoRes();
        StringUrlRes nextRes = new StringUrlRes(video.getVideoUrl());
        /*
            视频地址保持不变，则不需要重新设置地址
         */
        if (currentRes == null || !currentRes.equals(nextRes)) {
            // Stopping before swapping the source keeps the old stream from playing under the new
            // item. A rebind with the same URL skips this, so playback position survives.
            miniVideoView.stopPlay(true);
            miniVideoView.setVideoRes(nextRes);
        }

        // The stored orientation is converted to a render rotation, and ADJUST_RESOLUTION fits the
        // frame inside the view.
        miniVideoView.setRenderRotation(TxRotationHelper.rotation(video.getFirstVodRotation()));
        miniVideoView.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        // 图片载入
        ImageLoader.Factory.with(getContext())
                .custom(imgCover, RequestOptions.fitCenterTransform())
                .loadImg(imgCover, this.video.getCoverUrl(), R.drawable.video_bg_2);

        // Only the play target may play: it starts if idle, since playVideo can still be
        // intercepted, or it is paused when already playing while the host is not frontend.
        if (video.isPlayTarget()){
            miniVideoView.setStateListener(stateListener);
            if (!miniVideoView.isPlaying()){
                playVideo(imgStart,video.getPriority());
            }else {
                if (null!=itemInteract && !itemInteract.isFrontend()){
                    miniVideoView.pause();
                }
            }
        }else{
            resetToCover();
        }
    }

    /**
     * Stops playback and restores the cover and start button above the video, then raises the
     * overlay so it stays on top.
     */
    private void resetToCover(){
        miniVideoView.stopPlay(true);
        if (imgCover != null) {
            imgCover.setVisibility(View.VISIBLE);
            imgCover.bringToFront();
        }
        if (imgStart!=null){
            imgStart.setVisibility(View.VISIBLE);
            imgStart.bringToFront();
        }
       if (infoFloatView!=null){infoFloatView.bringToFront();}

    }

    private MiniVideoView2.StateListener stateListener=new MiniVideoView2.SimpleStateListener(){
        // The video is raised first and the overlay after it, so the overlay stays visible above
        // the picture while the cover and start button are hidden.
        private void showVideoLayer(MiniVideoView2 videoView) {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.bringToFront();
            }

            if (infoFloatView != null) {infoFloatView.bringToFront();}
            if (imgCover != null) {imgCover.setVisibility(View.GONE);}
            if (imgStart != null) {imgStart.setVisibility(View.GONE);}
        }

        @Override public void onPlay(MiniVideoView2 videoView) {
            super.onPlay(videoView);
            showVideoLayer(videoView);
            if (null != itemInteract) {itemInteract.notifyVideoPlaying(getAdapterPosition(), video, videoView);}
        }


        // The latest progress is stored on the item each tick. While unpaused, each tick also
        // re-shows the video layer and pauses playback if the host has left the frontend.
        @Override public void onProgressChange(int progress, int duration) {
            super.onProgressChange(progress, duration);
            if (video!=null){ video.setPlaybackTimes(progress);}
            if (miniVideoView.isPaused() ){   return;}
            showVideoLayer(miniVideoView);
            boolean frontend = isFrontend();
            if (!frontend){
                miniVideoView.pause();
                return;
            }
        }

        @Override public void onResume() {
            super.onResume();
            if (imgStart != null) {
                imgStart.setVisibility(View.GONE);
            }
        }


        @Override public void onPause() {
            super.onPause();
            if (imgStart != null) {
                imgStart.setVisibility(View.VISIBLE);
                imgStart.bringToFront();
            }
            // Reading the position can throw; the error is printed and the pause notification is
            // still sent.
            try {
                video.setPlaybackTimes((int) miniVideoView.getCurrentPlaybackTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != itemInteract) {itemInteract.notifyVideoPause(getAdapterPosition(), video, miniVideoView);}
        }

        @Override public void onError(MiniVideoView2 videoView) {
            super.onError(videoView);
            // An error also hides the cover, leaving the video view in front.
            showVideoLayer(videoView);
        }

        @Override public void onStop() {
            super.onStop();
             if (infoFloatView != null) {infoFloatView.bringToFront();}
            // The last frame is cleared so a stopped view does not keep showing the old picture.
            if (null != miniVideoView) {miniVideoView.clearLastFrame();}
            if (null != itemInteract) {itemInteract.notifyVideoStop(getAdapterPosition(), video, miniVideoView);}
        }

        // Without a host this returns false, so onProgressChange pauses playback on its next tick.
        @Override public boolean isFrontend() {
            if (itemInteract!=null){
                return itemInteract.isFrontend();//视频业务判断
            }
            return false;
        }
    };

    public interface ItemInteract{
        boolean needIntercept(MiniVideoView2 videoView,int pos,@VideoPriority int priority);
        void    decorFloatingViewBean(@NonNull InteractiveFloatBean beanWrap);
        void    notifyVideoPlaying(int pos, DyMiniVideoVO dy, MiniVideoView2 view);
        void    notifyVideoPause(int pos, DyMiniVideoVO dy, MiniVideoView2 view);
        void    notifyVideoStop(int pos, DyMiniVideoVO dy, MiniVideoView2 view);
        void onPraiseStateChanged(int pos, int state);
        void onUserFollowStatusChanged(int pos, int state);
        /**
         * 是否由业务方决定是否在播放的逻辑
         */
        boolean isFrontend();
        void collectDisposable(Disposable disposable);
    }

    /**
     * Wraps a nullable overlay controller as a Disposable; dispose marks it disposed and destroys
     * the current controller, and each action does nothing while no controller is set.
     */
    private static class FloatControllerHolder implements Disposable{
        @Nullable InteractiveFloatController controller;
        boolean disposed=false;

        public FloatControllerHolder() {
        }

        public void setController(@Nullable InteractiveFloatController controller) {
            this.controller = controller;
        }

        public void praise(){
            if (null==controller)return;
            controller.startPraise(true);
        }

        public void updateCommentCount(int count){
            if (null==controller)return;
            controller.setCommentNumber(count);
        }
        public void destroyController(){
            if (null==controller)return;
            controller.onDestroy();
        }

        @Override
        public void dispose() {
            disposed=true;
            destroyController();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Every holder it creates shares the one ItemInteract; the layout is inflated without being
     * attached because the list attaches item views itself.
     */
    public static final class Creator extends ViewHolderCreator<DyMiniVideoVH> {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public DyMiniVideoVH createViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.app_vh_dy_mini_video, viewGroup, false);
            return new DyMiniVideoVH(view, itemInteract);
        }
    }


}
