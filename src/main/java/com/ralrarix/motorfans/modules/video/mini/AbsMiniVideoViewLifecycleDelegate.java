/*
 * Pauses and resumes the mini video view currently in use as the host goes through its lifecycle,
 * and on destroy stops and destroys every view it has ever been given. Each view passed to
 * delegate is kept as a weak reference keyed by its hashCode, and only the latest one receives
 * pause and resume calls. When muteOnCall is set, one phone call-state listener is registered and
 * pointed at the current view's player on every switch. Subclasses add their own handling through
 * onContextPause and onContextResume, which run after the built-in pause or resume step.
 */
package com.ralrarix.motorfans.modules.video.mini;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.video.MutePhoneStateListener;
import com.tencent.rtmp.TXVodPlayer;

import java.lang.ref.WeakReference;

/**
 * Desc: 播放器的生命周期delegate
 * 1. 视频暂停/继续播放通知
 * 2. 页面销毁通知
 * */

public abstract class AbsMiniVideoViewLifecycleDelegate<T extends IMiniVideoView> {

    /**
     * Taken from the view at delegate time, and null whenever the delegated view is null.
     */
    @Nullable private TXVodPlayer player;
    @Nullable private T view;
    /**
     * Set by onPause and used by onResume, so that only a video that was playing before the pause
     * is resumed. For example, a playing video gets true on onPause, is resumed on onResume, and
     * is then reset to false so a second onResume does not resume it again.
     */
    private boolean wasPlaying = false;
    /**
     * Keyed by view.hashCode(). The weak references let the views be collected, and every view
     * ever delegated stays registered until onDestroy.
     */
    private final SparseArrayCompat<WeakReference<T>>   viewRefs;

    @Nullable public T getVideoView() {
        return view;
    }

    private MutePhoneStateListener muteListener;
    /**
     * False in the one-argument constructor, so no call-state listener is registered there.
     */
    private boolean muteOnCall;

    public AbsMiniVideoViewLifecycleDelegate(@Nullable T view) {
        viewRefs = new SparseArrayCompat<>();
        delegate(view);
    }


    public AbsMiniVideoViewLifecycleDelegate(@Nullable T view, boolean muteOnCall) {
        // This is assigned before delegate runs, because delegate calls updateMuteListener, which
        // reads this flag.
        this.muteOnCall = muteOnCall;
        viewRefs = new SparseArrayCompat<>();
        delegate(view);
    }

    /**
     * 切换当前代理的播放器视图，并记录其弱引用以便销毁
     */
    public void delegate(@Nullable T view){
        this.view = view;
        if (null == view){
            this.player = null;
        }else {
            this.player = view.getVodPlayer();
            // If the same view is delegated again, its existing entry is kept and no second
            // reference is added.
            int viewKey = view.hashCode();
            WeakReference<T> viewRef = viewRefs.get(viewKey);
            if (null == viewRef){
                viewRef = new WeakReference<>(view);
                viewRefs.put(viewKey,viewRef);
            }
        }
        // Runs on every switch, including a switch to null, so the call listener always follows
        // the current player.
        updateMuteListener();
    }

    /**
     * The subclass hook runs even when nothing is delegated, and in that case it gets a null
     * player.
     */
    public final void onPause(Context ctx){
        if (null != player && null != view){
            if (player.isPlaying()){
                wasPlaying = true;
            }else {
                wasPlaying = false;
            }
            view.pause();
            onContextPause(ctx,player);
        }else {
            wasPlaying = false;
            onContextPause(ctx,player);
        }
    }

    /**
     * When nothing is delegated, wasPlaying is reset and the hook still receives the player, which
     * may be null here.
     */
    public final void onResume(Context ctx){
        if (null != player && null != view){
            if (wasPlaying){
                view.resume();
                wasPlaying = false;
            }
            onContextResume(ctx,player);
        }else {
            wasPlaying = false;
            onContextResume(ctx,player);
        }
    }

    /**
     * Stops with clearFrame set to true and then destroys each view that is still reachable,
     * skipping any that were collected. The map is emptied afterwards, so a second call only
     * attempts the listener release again.
     */
    public final void onDestroy(Context ctx){
        releaseMuteListener();
        for (int i = 0; i < viewRefs.size(); i++) {
            WeakReference<T> tWeakReference = viewRefs.valueAt(i);
            if (null == tWeakReference){
                continue;
            }
            IMiniVideoView miniVideoView = tWeakReference.get();
            if (null != miniVideoView){
                miniVideoView.stopPlay(true);
                miniVideoView.destroy();
            }
            tWeakReference.clear();
        }
        viewRefs.clear();
    }

    /**
     * 设置忽略暂停回调
     * */
    public void setPauseCallbackIgnore(boolean isIgnore) {
        T v = view;
        if (null != v){
            v.setPauseCallbackIgnore(isIgnore);
        }
    }

    /**
     * The listener is registered only once. Later calls only swap its player, and nothing happens
     * while muteOnCall is false.
     */
    private void updateMuteListener() {
        // 静音处理
        if(muteOnCall){
            if (null == muteListener){
                muteListener = new MutePhoneStateListener(player);
                TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                //开始监听
                telephonyManager.listen(muteListener,PhoneStateListener.LISTEN_CALL_STATE);
            }else {
                muteListener.changePlayer(player);
            }
        }
    }
    /**
     * LISTEN_NONE unregisters the listener. Setting the field to null lets a later delegate call
     * register a new one.
     */
    private void releaseMuteListener() {
        // 静音处理
        if (null != muteListener){
            TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            //停止监听
            telephonyManager.listen(muteListener,PhoneStateListener.LISTEN_NONE);
            muteListener = null;
        }
    }

    protected abstract void onContextPause(Context ctx, @Nullable TXVodPlayer player);

    /**
     * May be called with a null player through the else branch of onResume.
     */
    protected abstract void onContextResume(Context ctx, TXVodPlayer player);
}
