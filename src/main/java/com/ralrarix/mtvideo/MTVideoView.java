/*
 * Wraps a Tencent cloud VOD player in a frame layout. The view inflates its own layout, owns the
 * TXVodPlayer and its render view, and draws a play/pause preview button, a loading bar, a cover
 * image and an error area with a retry button. Playback commands go through a ControllerWrapper:
 * single commands go to one activated controller, while state changes fan out to every registered
 * controller and then to an optional StateListener. Setup happens in order: the constructor
 * inflates the layout and reads the rotation mode, then onFinishInflate finds the child views and
 * creates the player and the bottom controller, and only then can startPlay, stopPlay and the
 * state methods run. A DisplayIntercept can veto start, resume, stop or pause requests, and a
 * rotation listener is told about landscape and portrait changes.
 */
package com.ralrarix.mtvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tencent cloud(腾讯云) vod play
 */

public class MTVideoView extends FrameLayout{
    /**
     * Child containers found in onFinishInflate; controllerContainer receives the outer
     * controller, anchored to its bottom.
     */
    private FrameLayout clContainer, controllerContainer;
    private TXVodPlayer vodPlayer;
    private TXCloudVideoView videoView;
    /**
     * These rotate the preview button by 90 degrees in each direction, and they are started only
     * in the internal rotation mode.
     */
    private Animator rotateToLandscapeAnimator;
    private Animator rotateToPortraitAnimator;
    private TextView errorInfo;
    private Button retryButton;
    private ViewGroup errorArea;
    private View rootView;

    private ProgressBar loadingBar;
    /**
     * The centre play/pause button. Its background switches between playIconRes and pauseIconRes,
     * and it is visible when paused or stopped and gone while playing.
     */
    private ImageView recordPreview;
    private ControllerWrapper controllerWrapper;
    /**
     * Consulted only in the internal rotation mode, where both rotation methods throw if it is
     * still null.
     */
    private @Nullable InternalControllers internalControllers;
    /**
     * The preview button shows playIconRes while paused or stopped and pauseIconRes while playing.
     */
    private @DrawableRes int playIconRes = R.drawable.icon_play_style1;
    private @DrawableRes int pauseIconRes = R.drawable.video_suspend;
    private OnRenderRotationChangedListener rotationChangedListener;
    /**
     * Assigned in each constructor after init returns; it passes each ITXVodPlayListener callback
     * on to many listeners.
     */
    private final VodPlayerListenerDelegates listenerDelegates;
    private ImageView coverImage;
    private @Nullable MtVideoPlayerController2 playerController;
    /**
     * Defaults to the outer mode; the rotationMode layout attribute may replace it, but only with
     * one of the two values that isValidRotationMode accepts.
     */
    private int rotationMode = ROTATION_MODE_OUTER;
    /**
     * Optional veto hook. When it returns true for a request, the matching start, resume, stop or
     * pause is skipped.
     */
    private DisplayIntercept displayIntercept;
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    //don't change the value
    @Deprecated
    public static final int ROTATION_MODE_INTERNAL=0x00000002;
    /**
     * The outer value 1 is also the fallback that init uses when the attribute is absent. These
     * integers are compared with the XML attribute, so they must match the values used in layouts.
     */
    public static final int ROTATION_MODE_OUTER=0x00000001;

    public @interface OrientationMode{}

    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * True only when the XML attribute selected mode 2. In that mode the rotation methods also
     * swap the activated controller and animate the preview button.
     */
    private boolean isInternalRotation(){
        return rotationMode == ROTATION_MODE_INTERNAL;
    }

    public MTVideoView(@NonNull Context context) {
        this(context, null);
    }

    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before listenerDelegates is created, so the inflation and attribute parsing in
     * init must not use the delegates.
     */
    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);

        listenerDelegates = new VodPlayerListenerDelegates();
    }



    /**
     * Constructor for API 21 and later, where the four-argument FrameLayout constructor exists; it
     * follows the same order as the three-argument one.
     */
    @TargetApi(21)
    public MTVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);

        listenerDelegates = new VodPlayerListenerDelegates();
    }

    public ControllerWrapper getControllerWrapper() {
        return controllerWrapper;
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Because this view is passed as the root, the layout's views are attached to this frame
        // layout and the call returns this view itself, so rootView is this instance.
        rootView = inflate(context, R.layout.layout_motor_video_view, this);
        // Created here, before onFinishInflate, so the controller setup there can register with
        // it.
        controllerWrapper=new ControllerWrapper(this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.MTVideoView, defStyleAttr, defStyleRes);
            // Falls back to 1, the outer mode, when the attribute is unset. For example, a value
            // of 3 fails the check below and leaves the default outer mode in place.
            int mode = typedArray.getInteger(R.styleable.MTVideoView_rotationMode, 1);
            if (isValidRotationMode(mode)){
                this.rotationMode=mode;
            }

            // A TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }
    }

    public VodPlayerListenerDelegates getListenerDelegates(){
        return listenerDelegates;
    }

    /**
     * The framework calls this after this view has been inflated from XML. It looks up the
     * children that init attached, builds the preview rotation animators, creates the player and
     * its controller, and wires the preview button's click handler.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        videoView = rootView.findViewById(R.id.video_view);
        videoView.disableLog(true);
        loadingBar= rootView.findViewById(R.id.progressBar);
        recordPreview =  rootView.findViewById(R.id.record_preview);
        clContainer = rootView.findViewById(R.id.mt_video_view_cl_fl);
        controllerContainer = rootView.findViewById(R.id.mt_video_view_cp_fl);
        // Animates the preview button's rotation property from 0 to 90 degrees; the portrait
        // animator runs the reverse, from 90 back to 0.
        rotateToLandscapeAnimator = ObjectAnimator.ofFloat(recordPreview, "rotation", 0.0F, 90.0F);
        rotateToPortraitAnimator = ObjectAnimator.ofFloat(recordPreview, "rotation", 90.0F, 0.0F);
        errorInfo= rootView.findViewById(R.id.mt_video_tv_error_info);
        retryButton= rootView.findViewById(R.id.mt_video_btn_retry);
        errorArea= rootView.findViewById(R.id.mt_video_error_area);
        coverImage= rootView.findViewById(R.id.cover);

        //移除硬解
        videoView.enableHardwareDecode(false);

        // Must run after videoView is found, because the new player is bound to it as its render
        // view.
        initPlayer(videoView);

        // The click makes a three-way choice: if started and playing it pauses, if started but not
        // playing it resumes, and if not started it starts from scratch. Each branch first asks
        // displayIntercept and returns with nothing changed when the request is vetoed.
        recordPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (controllerWrapper.hasStarted()){
                    if (controllerWrapper.onPlaying()){
                        // pause
                        if (displayIntercept!=null&&displayIntercept.onRequestStopOrPause(MTVideoView.this)){
                            return;
                        }

                        // The play icon is shown before the activated controller is paused, so the
                        // button offers resuming next.
                        recordPreview.setBackgroundResource(playIconRes);
                        recordPreview.setVisibility(VISIBLE);
                        controllerWrapper.pause();
                    }else {
                       //resume
                        if (displayIntercept!=null&&displayIntercept.onRequestStartOrResume(MTVideoView.this)){
                            return;
                        }
                        recordPreview.setBackgroundResource(pauseIconRes);
                        recordPreview.setVisibility(GONE);
                        // resumePlayback repeats the hasStarted check, then resumes every
                        // registered controller and the render view.
                        resumePlayback();
                    }
                }else {
                    if (displayIntercept!=null&&displayIntercept.onRequestStartOrResume(MTVideoView.this)){
                        return;
                    }

                    // startPlay manages the icon and the loading bar itself, and reverts both if
                    // the start is refused.
                    startPlay();
                }
            }
        });
    }

    /**
     * Creates the VOD player bound to the render view. It then either rejects the internal
     * rotation mode by throwing, after the player already exists, or builds the outer controller.
     * As a result, a view configured with mode 2 cannot finish inflating.
     */
    private void initPlayer(TXCloudVideoView videoView) {
        vodPlayer = new TXVodPlayer(getContext());
        vodPlayer.setPlayerView(videoView);
        if (isInternalRotation()){
            handleDeprecatedMode();
            throw new RuntimeException("this mode is deprecated!" +
                    "rotationMode use outer instead!");
        }else {
            initOuterController();
        }
    }

    @Deprecated
    private void handleDeprecatedMode() {
    }

    public ImageView getCoverImageView(){
        return coverImage;
    }

    /**
     * Adds a full-width controller at the bottom of controllerContainer, binds it back to this
     * view, and makes it the activated controller, which also adds it to the wrapper's controller
     * list.
     */
    private void initOuterController() {
        playerController = new MtVideoPlayerController2(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        controllerContainer.addView(playerController, layoutParams);
        playerController.bindMtVideoView(this, true);
        controllerWrapper.setActivatedController(playerController);
    }

    /**
     * The wrapper stores the resource and passes it to every registered controller.
     */
    public void setVideoRes(@NonNull VideoRes videoRes){
        controllerWrapper.setVideoRes(videoRes);
    }

    /**
     * 开始播放
     */
    public boolean startPlay(){
        // The pause icon and the loading bar are set before starting. If the activated controller
        // refuses, both are reverted and false is returned. The preview button is hidden on
        // success, and shown again on refusal unless the error area (shown by a failed start)
        // covers it.
        errorArea.setVisibility(GONE);
        onVideoLoading();
        recordPreview.setBackgroundResource(pauseIconRes);

        // Passing true marks this as a start from startPlay; the fan-out in startAll passes false
        // instead.
        if (!controllerWrapper.start(true)){
            recordPreview.setVisibility(errorArea.getVisibility() == VISIBLE ? GONE : VISIBLE);
            recordPreview.setBackgroundResource(playIconRes);
            hideLoading();

            return false;
        }else {
            recordPreview.setVisibility(GONE);

            return true;
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay(boolean clearLastFrame) {
        // Does nothing if the activated controller has not started, so a second call, or a call
        // before any start, changes nothing.
        if (controllerWrapper.hasStarted()){
            controllerWrapper.stop(clearLastFrame);
            recordPreview.setBackgroundResource(playIconRes);
            recordPreview.setVisibility(VISIBLE);
            // showStoppedState stops every registered controller again and notifies the state
            // listener, so the activated controller receives stop twice.
            showStoppedState(clearLastFrame);
        }
    }

    public TXCloudVideoView getTXCloudVideoView(){
        return videoView;
    }

    public OnRenderRotationChangedListener getRotationChangedListener(){
        return rotationChangedListener;
    }

    public void setRotationChangedListener(OnRenderRotationChangedListener listener) {
        this.rotationChangedListener=listener;
    }

    /**
     * Forwards to the player, which exists only after onFinishInflate has run.
     */
    public void setConfig(TXVodPlayConfig mPlayConfig) {
        getVodPlayer().setConfig(mPlayConfig);
    }


    /**
     * Applies the playing look, tells every registered controller to start with fromStartPlay set
     * to false, and then fires onPlay on the state listener.
     */
    void showPlayingState(){
        recordPreview.setBackgroundResource(pauseIconRes);
        recordPreview.setVisibility(GONE);
        controllerWrapper.startAll();
    }

    /**
     * Shows the play icon, pauses every registered controller, notifies the listener, and finally
     * pauses the render view.
     */
    void showPausedState(){
        recordPreview.setBackgroundResource(playIconRes);
        recordPreview.setVisibility(VISIBLE);
        controllerWrapper.pauseAll();
        videoView.onPause();
    }

    /**
     * If nothing has started, a resume leaves the icon and the controllers untouched. Otherwise it
     * reverses showPausedState, resuming the controllers before the render view.
     */
    void resumePlayback() {
        if (!controllerWrapper.hasStarted()){
            return;
        }
        recordPreview.setBackgroundResource(pauseIconRes);
        recordPreview.setVisibility(GONE);
        controllerWrapper.resumeAll();
        videoView.onResume();
    }

    /**
     * Unlike stopPlay, this skips the hasStarted check and always sends stop to every registered
     * controller.
     */
    void showStoppedState(boolean clearLastFrame){
        recordPreview.setBackgroundResource(playIconRes);
        recordPreview.setVisibility(VISIBLE);
        controllerWrapper.stopAll(clearLastFrame);
    }

    /**
     * Static convenience that forwards to the instance method.
     */
    static public void onDestroy(@NonNull MTVideoView videoView){
        videoView.onDestroy();
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Stops every controller with the last frame cleared, so the state listener receives
        // onStop, and then destroys the render view.
        controllerWrapper.stopAll(true);
        videoView.onDestroy();
    }

    public int getCurrentPlaybackTime(){
        // The player's float time is truncated toward zero, so 12.9 becomes 12.
        return (int) getVodPlayer().getCurrentPlaybackTime();
    }

    public TXVodPlayer getVodPlayer(){
        return vodPlayer;
    }

    /**
     * Forwards to the activated controller, or to the placeholder controller when none has been
     * set.
     */
    public void asFullLandscape(){
        controllerWrapper.getActivatedController().asLandscape();
    }

    public void asFitPortrait() {
        controllerWrapper.getActivatedController().asPortrait();
    }

    /**
     * In internal mode, fetches the landscape controller, activates it and animates the preview
     * button. In every mode it then notifies the rotation listener; with no listener set, it only
     * prints a stack trace and returns normally.
     */
    void rotateToLandscape(){
        if (isInternalRotation()){
            if (internalControllers==null){
                throw new NullPointerException("bug! check internalControllers initialize");
            }
            IMtVideoPlayerController controller = internalControllers.onRotateChange2Landscape();
            controllerWrapper.setActivatedController(controller);
            rotateToLandscapeAnimator.start();
        }

        if (this.rotationChangedListener != null) {
            rotationChangedListener.onChanged2Landscape();
        }else {
            try {
                // The exception is caught straight away, so nothing propagates and only its stack
                // trace is printed.
                throw new Exception("has'nt set rotationChangedListener, you cannot control the ui");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors rotateToLandscape, using the portrait controller and the reverse animator.
     */
    void rotateToPortrait(){

        if (isInternalRotation()){
            if (internalControllers==null){
                throw new NullPointerException("bug! check internalControllers initialize");
            }

            IMtVideoPlayerController controller = internalControllers.onRotateChange2Portrait();
            controllerWrapper.setActivatedController(controller);
            rotateToPortraitAnimator.start();
        }

        if (this.rotationChangedListener != null) {
            rotationChangedListener.onChanged2Portrait();
        } else {
            try {
                throw new Exception("has'nt set rotationChangedListener, you cannot control the ui");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 进度条变化
     *
     * @param progress
     */

    void onProgressChange2(int progress, int duration, int playable){
        // The wrapper moves every non-activated controller to the new position, then reports
        // progress, duration and playable amount to the state listener.
        controllerWrapper.notifyProgress(progress, duration, playable);
    }

    /**
     * Hides the preview button and the loading bar, shows the error text and a retry button, hides
     * the activated controller, and stops all controllers with the last frame cleared before
     * onError fires.
     */
    void showError() {
        recordPreview.setBackgroundResource(playIconRes);
        recordPreview.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        errorInfo.setText(R.string.mt_video_cannot_load_video);
        errorArea.setVisibility(VISIBLE);
        // Empty click listeners make the error area and its text clickable, so taps on them are
        // consumed and do not reach the views underneath.
        errorArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through startPlay, which hides the error area and shows the loading
                // bar before starting again.
                startPlay();
            }
        });

        controllerWrapper.setVisibility(GONE);
        controllerWrapper.notifyError();
    }



    /**
     * Forwards the cached amount to every non-activated controller and to the state listener.
     */
    void onCacheProgressChange2(int max) {
        controllerWrapper.notifyCacheProgress(max);
    }

    void hideLoading() {
        loadingBar.setVisibility(GONE);
    }

    /**
     * bringToFront draws the bar above its siblings in the same parent.
     */
    public void onVideoLoading() {
        loadingBar.setVisibility(VISIBLE);
        loadingBar.bringToFront();
    }

    /**
     * Lets callers ask the same veto that the preview click uses. False means go ahead, and it is
     * also the result when no intercept is set.
     */
    public boolean interceptStartOrResume(){
        if (displayIntercept!=null){
            return displayIntercept.onRequestStartOrResume(this);
        }
        return false;
    }

    public boolean interceptStopOrPause(){
        if (displayIntercept!=null){
            return displayIntercept.onRequestStopOrPause(this);
        }
        return false;
    }

    public VideoRes getVideoRes(){
        return controllerWrapper.getVideoRes();
    }

    public void setStateListener(ControllerWrapper.StateListener listener){
        if (controllerWrapper!=null){
            controllerWrapper.setStateListener(listener);
        }
    }

    /**
     * just A event group wrapper
     */
    public static final class VodPlayerListenerDelegates implements ITXVodPlayListener{
        /**
         * Kept in insertion order; addListener rejects duplicates by equals, so a listener added
         * twice is still called once per event.
         */
        private final List<ITXVodPlayListener> listeners=new ArrayList<>();

        public void addListener(@NonNull ITXVodPlayListener listener){
            if (listeners.contains(listener)){
                return;
            }
            listeners.add(listener);
        }

        /**
         * Returns whether the listener was present.
         */
        public boolean removeListener(ITXVodPlayListener listener){
            return listeners.remove(listener);
        }

        /**
         * Passes the event code and bundle unchanged to each registered listener, in registration
         * order.
         */
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            for (ITXVodPlayListener listener :
                    listeners) {
                if (listener!=null){
                    listener.onPlayEvent(txVodPlayer, i, bundle);
                }
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            for (ITXVodPlayListener listener :
                    listeners) {
                if (listener!=null){
                    listener.onNetStatus(txVodPlayer, bundle);
                }
            }
        }
    }


    /**
     * Single commands are forwarded to the activated controller. The package-private methods
     * ending in All, and the notify methods, go to the whole controllers list and then to the
     * StateListener. setActivatedController keeps the activated controller in that list, so these
     * fan-outs reach it too, except where a method skips it explicitly.
     */
    public static final class ControllerWrapper implements IMtVideoPlayerController{
        IMtVideoPlayerController activatedController;
        VideoRes videoRes;

        private StateListener stateListener;
        MTVideoView videoView;

        public ControllerWrapper(MTVideoView videoView) {
            this.videoView = videoView;
        }

        /**
         * Registered controllers, unique by equals, kept in registration order.
         */
        final List<IMtVideoPlayerController> controllers=new ArrayList<>();

        /**
         *
         * not really activated, but allow can do something without null
         * @return
         */
        @NonNull
        public IMtVideoPlayerController getActivatedController() {
            if (activatedController==null){
                return UNINITED_CONTROLLER;
            }
            return activatedController;
        }

        /**
         * The old activated controller is not removed from the list, so it keeps receiving fan-out
         * calls until removeController is called.
         */
        public void setActivatedController(IMtVideoPlayerController activatedController){
            this.activatedController = activatedController;
            addController(activatedController);
        }

        public void addController(IMtVideoPlayerController controller){
            if (controllers.contains(controller)){
                return;
            }
            controllers.add(controller);
        }

        public void removeController(IMtVideoPlayerController controller){
            controllers.remove(controller);
        }

        @Override
        public void asFit() {
            getActivatedController().asFit();
        }

        @Override
        public void asFull() {
            getActivatedController().asFull();
        }

        @Override
        public void asLandscape() {
            getActivatedController().asLandscape();
        }

        @Override
        public void asPortrait() {
            getActivatedController().asPortrait();
        }

        @Override
        public void setVideoRes(VideoRes videoRes) {
            // The activated controller is also in the list, so it receives the resource a second
            // time from the call after the loop.
            this.videoRes=videoRes;
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.setVideoRes(videoRes);
            }

            getActivatedController().setVideoRes(videoRes);
        }

        @Override
        public boolean start(boolean fromStartPlay) {
            return getActivatedController().start(fromStartPlay);
        }

        @Override
        public void resume() {
            getActivatedController().resume();
        }

        @Override
        public void pause() {
            getActivatedController().pause();
        }

        @Override
        public void stop(boolean clearLastFrame) {
            getActivatedController().stop(clearLastFrame);
        }

        @Override
        public void seekTo(int progress, boolean seekFrom) {
            getActivatedController().seekTo(progress, seekFrom);
        }

        @Override
        public void seekTo(int progress, int duration, boolean seekFrom) {
            getActivatedController().seekTo(progress, duration, seekFrom);
        }

        @Override
        public void fixDurationBug(int videoLength, int playableDuration) {
            // Same pattern as setVideoRes: every registered controller is updated, then the
            // activated one is updated again.
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.fixDurationBug(videoLength, playableDuration);
            }

            getActivatedController().fixDurationBug(videoLength, playableDuration);
        }

        @Override
        public boolean onPlaying() {
            return getActivatedController().onPlaying();
        }

        @Override
        public boolean hasStarted() {
            return getActivatedController().hasStarted();
        }

        /**
         * Controllers are paused before the listener hears onPause.
         */
        void pauseAll(){
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.pause();
            }

            if (this.stateListener != null) {
                stateListener.onPause();
            }
        }

        void resumeAll(){
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.resume();
            }

            if (this.stateListener != null) {
                stateListener.onResume();
            }
        }

        /**
         * Passing false tells controllers this start is a fan-out rather than the start from
         * startPlay.
         */
        void startAll(){
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.start(false);
            }

            if (this.stateListener != null) {
                stateListener.onPlay(videoView);
            }
        }

        /**
         * The flag is passed to each controller's stop as clearLastFrame.
         */
        void stopAll(boolean stop){
            for (IMtVideoPlayerController controller :
                    controllers) {
                controller.stop(stop);
            }

            if (this.stateListener != null) {
                stateListener.onStop();
            }
        }

        /**
         * Skips the activated controller by reference and seeks the others with seekFrom false. If
         * nothing is activated, the placeholder is not in the list, so no controller is skipped.
         * The listener receives the playable amount as cache.
         */
        void notifyProgress(int progress, int duration, int cache){
            for (IMtVideoPlayerController controller :
                    controllers) {
                if (controller==getActivatedController()){
                    continue;
                }

                controller.seekTo(progress, false);
            }

            if (this.stateListener != null) {
                stateListener.onProgressChange(progress, duration, cache);
            }

        }

        /**
         * Uses the same skip rule as notifyProgress. Because the wrapper's own
         * onCacheProgressChange is empty, cache updates reach controllers only through this
         * method.
         */
        void notifyCacheProgress(int progress){
            for (IMtVideoPlayerController controller :
                    controllers) {
                if (controller==getActivatedController()){
                    continue;
                }

                controller.onCacheProgressChange(progress);
            }

            if (this.stateListener != null) {
                stateListener.onCacheProgressChange(progress);
            }
        }


        @Override
        public void onCacheProgressChange(int progress) {
            //just do nothing
        }

        @Override
        public void setActive(boolean active) {
            getActivatedController().setActive(active);
        }

        @Override
        public void setVisibility(int visibility) {
            getActivatedController().setVisibility(visibility);
        }

        @Override
        public View asView() {
            return getActivatedController().asView();
        }

        public void setStateListener(StateListener listener){
            this.stateListener=listener;
        }

        /**
         * Stops every controller with the last frame cleared, then fires onError; unlike stopAll,
         * it does not fire onStop.
         */
        public void notifyError(){
            for (IMtVideoPlayerController controller :
                    controllers) {
                 controller.stop(true);
            }

            if (this.stateListener != null) {
                stateListener.onError(videoView);
            }
        }

        public VideoRes getVideoRes(){
            return videoRes;
        }

        /**
         * Adapter with empty callbacks, although subclasses must still implement isFrontend.
         * onPlay records the current time so that inWobble can tell whether a later call falls
         * within 10 ms of the last onPlay.
         */
        public static abstract class SimpleStateListener implements  StateListener{
            private static final long wobbleIntervalMillis=10;
            private long lastPlayTimeMillis;

            /**
             * For example, after onPlay at t=1000 ms, inWobble returns true at 1005 and false at
             * 1010, because the comparison is strict.
             */
            protected boolean inWobble(){
                return System.currentTimeMillis()<lastPlayTimeMillis+wobbleIntervalMillis;
            }

            /**
             * Overrides must call super; otherwise lastPlayTimeMillis stays at zero and inWobble
             * always returns false.
             */
            @CallSuper
            @Override
            public void onPlay(MTVideoView videoView) {
              lastPlayTimeMillis=System.currentTimeMillis();
            }

            @Override
            public void onProgressChange(int progress, int duration, int cache) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCacheProgressChange(int progress) {

            }

            @Override
            public void onError(MTVideoView videoView) {

            }
        }

        /**
         * Callbacks that the wrapper fires after it has updated the controllers.
         */
        public interface StateListener{
            void onPlay(MTVideoView videoView);

            void onProgressChange(int progress, int duration, int cache);

            void onStop();

            void onPause();

            void onResume();

            /**
             * 前后台切换
             * @return
             */
            boolean isFrontend();


            void onCacheProgressChange(int progress);

            void onError(MTVideoView videoView);
        }
    }

    /**
     * Hides the error area, the preview button and the loading bar without touching the player or
     * the controllers.
     */
    public void reset() {
        errorArea.setVisibility(GONE);
        recordPreview.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
    }

    public void setDisplayIntercept(DisplayIntercept displayIntercept){
        this.displayIntercept=displayIntercept;
    }

    /**
     * Returning true vetoes the request. The preview click handler and both intercept methods
     * consult it.
     */
    public interface DisplayIntercept{
        boolean onRequestStartOrResume(MTVideoView videoView);
        boolean onRequestStopOrPause(MTVideoView videoView);
    }


    /**
     * Called by rotateToLandscape and rotateToPortrait, after any internal controller swap.
     */
    public  interface OnRenderRotationChangedListener {
        void onChanged2Landscape();

        void onChanged2Portrait();
    }

    /**
     * Accepts only the values 1 and 2.
     */
    private boolean isValidRotationMode(int mode){
        return mode==ROTATION_MODE_INTERNAL|| mode==ROTATION_MODE_OUTER;
    }
}
