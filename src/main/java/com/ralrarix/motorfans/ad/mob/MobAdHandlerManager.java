/*
 * Caches one ad loader per ad unit and gives each page of an activity its own ad, fetching ads
 * before they are needed. getLoader looks up or builds a LazyLoader keyed by the unit's string
 * form. Each LazyLoader wraps an ADMobGenInformation, registers itself for activity lifecycle
 * callbacks and queues cache keys that incoming ads fill in order. Pages call getPlaceHolder with
 * a token that maps to an index key, and are told later on the main thread, through
 * OnLazyAdLoadedListener, when their ad arrives. Resume and pause events toggle WebView timers
 * once per activity through the shared activeActivities list, and destroying the owning activity
 * removes and destroys its loader.
 */
package com.ralrarix.motorfans.ad.mob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.h5.WebViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MobAdHandlerManager {

    /**
     * Loaders keyed by MobAdUnit.toString(); every access in this class happens inside
     * synchronized(this).
     */
    final Map<String, LazyLoader> loaderCache = new HashMap<>();
    /**
     * Activities currently counted as resumed, stored as String.valueOf(activity), so that several
     * loaders registered for the same activity toggle WebView timers only once per resume or
     * pause.
     */
    final List<String> activeActivities = new ArrayList<>();

    private MobAdHandlerManager(){

    }
    private static MobAdHandlerManager instance;
    /**
     * Lazily creates the single instance; the null check is repeated under the class lock so two
     * threads that both pass the first check still create only one.
     */
    public static MobAdHandlerManager getInstance(){
        if(instance==null){
            synchronized (MobAdHandlerManager.class){
                if(instance==null) instance = new MobAdHandlerManager();
            }
        }
        return instance;
    }

    /**
     * Resumes WebView timers only when the activity is not already listed; every LazyLoader
     * forwards lifecycle events here, so without the check each loader would resume the timers
     * again.
     */
    public void helpOnResume(@NonNull Activity activity) {
        if(!activeActivities.contains(String.valueOf(activity))){
            activeActivities.add(String.valueOf(activity));
            WebViewUtil.resumeTimers(activity);
        }
    }

    /**
     * Pauses timers only if the activity was listed, so a pause repeated by several loaders, or
     * one with no prior resume, does nothing.
     */
    public void helpOnPause(@NonNull Activity activity) {
        if(activeActivities.remove(String.valueOf(activity))){
            WebViewUtil.pauseTimers(activity);
        }
    }

    @NonNull
    public LazyLoader getLoader(@AdPoint String adPoint,View adView,int adType) {
        // The activity is resolved from the view through ApplicationContext.getActivityContext.
        return getLoader(new MobAdUnit(adPoint,ApplicationContext.getActivityContext(adView),adType));
    }

    @NonNull
    public LazyLoader getLoader(@AdPoint String adPoint,@NonNull Activity activity,int adType) {
        return getLoader(new MobAdUnit(adPoint,activity,adType));
    }

    @NonNull
    public LazyLoader getLoader(@NonNull MobAdUnit adUnit) {
        synchronized (this){
            LazyLoader loader;

            // On a miss, builds the SDK object for the unit's activity and style, and a LazyLoader
            // whose token is String.valueOf(activity), the same form onActivityDestroyed compares
            // against; constructing it registers lifecycle callbacks and queues the first loads
            // while the lock is held. Repeated calls for an equal unit return the same loader.
            if(loaderCache.containsKey(adUnit.toString())){
                loader = loaderCache.get(adUnit.toString());
            }
            else {
                ADMobGenInformation information = newHandler(adUnit.getActivity(),adUnit.getMobAdStyle());
                loader = new LazyLoader(String.valueOf(adUnit.getActivity()),information);
                loaderCache.put(adUnit.toString(),loader);
            }

            return loader;
        }
    }

    public void removeLoader(@NonNull Activity activity) {
        synchronized (this){
            // Probe units with a null ad point rebuild the keys for ad types 3, 4 and 0, so an
            // entry is found only when MobAdUnit.toString() gives the same string as the unit
            // cached in getLoader; loaders for other types stay cached.
            MobAdUnit tmpUnit3 = new MobAdUnit(null,activity,3);
            MobAdUnit tmpUnit4 = new MobAdUnit(null,activity,4);
            MobAdUnit tmpUnit0 = new MobAdUnit(null,activity,0);

            LazyLoader tmpLoader3 = loaderCache.remove(tmpUnit3.toString());
            if(tmpLoader3!=null){
                tmpLoader3.ensureRelease();
            }

            LazyLoader tmpLoader4 = loaderCache.remove(tmpUnit4.toString());
            if(tmpLoader4!=null){
                tmpLoader4.ensureRelease();
            }

            LazyLoader tmpLoader0 = loaderCache.remove(tmpUnit0.toString());
            if(tmpLoader0!=null){
                tmpLoader0.ensureRelease();
            }

            if(AppUtil.isDebuggable()){
                L.d("lmsg","remove loader for activity:" + activity + tmpLoader3
                        + ";" + tmpLoader4  + ";" + tmpLoader0);
            }
        }
    }

    /**
     * Removes the loader for one ad type and destroys its SDK object after logging; a missing
     * entry is ignored.
     */
    public void removeLoader(@NonNull Activity activity, int adType) {
        synchronized (this){
            MobAdUnit unit = new MobAdUnit(null,activity,adType);
            LazyLoader tmpLoader;

            tmpLoader = loaderCache.remove(unit.toString());


            if(AppUtil.isDebuggable()){
                L.d("lmsg","remove loader for activity:" + activity + tmpLoader+";");
            }

            if(tmpLoader!=null){
                tmpLoader.ensureRelease();
            }
        }
    }

    /**
     * Protected factory so a subclass can supply the ADMobGenInformation used for new loaders.
     */
    protected ADMobGenInformation newHandler(@NonNull Activity activity, int adType){
        return new ADMobGenInformation(activity,adType);
    }

    /**
     * 懒加载器
     */
    public static class LazyLoader implements Application.ActivityLifecycleCallbacks {

        private static final String LOG_TAG = "MobAd";

        /**
         * 所属该loader的Activity的标识
         */
        private final String activityToken;
        /**
         * SDK object that loads ads; when it is null, initialize registers nothing and preloadAd
         * only logs an error.
         */
        private final ADMobGenInformation handler;

        /**
         * Latest ad received by any request, shared by all pages as the fallback result of
         * getPlaceHolder.
         */
        private IADMobGenInformation placeHolder;

        /**
         * ADMobGenInformation 的广告类型
         */
        private int mobStyle = -1;

        /**
         * 页面的标识列表
         */
        List<String> pageTokens = new ArrayList<>();

        /**
         * Maps a page token to its listener, held weakly so the loader does not keep the page's
         * listener alive; an entry is removed once it is notified.
         */
        private final Map<String,WeakReference<OnLazyAdLoadedListener>> listenerMap = new HashMap<>();

        /**
         * 等待填充广告的缓存key，访问时以自身加锁
         */
        private final Queue<String> pendingQueue = new LinkedList<>();

        /**
         * 广告数据缓存{@link #pageTokens}中页面需要的placeHolder
         * .key是pageTokens的索引
         */
        Map<String, IADMobGenInformation> adCache;

        /**
         * Reads the ad type from the SDK object (mobStyle stays -1 when it is null), then
         * initialize starts loading keys 0 and 1 at once.
         */
        public LazyLoader(String activityToken, ADMobGenInformation information) {
            this.activityToken = activityToken;
            this.handler = information;

            this.adCache = new HashMap<>();
            if(information!=null){
                mobStyle = information.getInformationAdType();
            }

            this.initialize();
        }

        @Override
        public String toString() {
            return "LazyLoader{" +
                    "activityToken='" + activityToken + '\'' +
                    ",mobStyle='"+mobStyle+"'"+
                    '}';
        }

        /**
         * A later call for the same token replaces the earlier listener; a null token or listener
         * is ignored.
         */
        public void addOnLazyAdLoadedListener(String token,OnLazyAdLoadedListener listener){
            if(token!=null && listener!=null){
                this.listenerMap.put(token,new WeakReference<>(listener));
            }
        }

        public boolean hasPlaceHolder() {
            return placeHolder!=null;
        }

        /**
         * 在主线程通知key对应页面的监听器
         * @param key   {@link #pageTokens}的索引
         * @param placeholder  可能为空
         */
        private void notifyListener(String key,IADMobGenInformation placeholder) {
            // Runs on the main thread. It parses the key back into an index into pageTokens and
            // skips out-of-range keys. It delivers at most once per registration, because the
            // listener entry is removed before the call. A cleared reference or a checkKey of
            // false drops the ad, and any exception is logged, not thrown.
            MainThreadImpl.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try{
                        int index = Integer.parseInt(key);
                        if(pageTokens!=null && index>=0 && index<pageTokens.size()){
                            String token = pageTokens.get(index);

                            if(listenerMap.containsKey(token)){
                                WeakReference<OnLazyAdLoadedListener> ref = listenerMap.remove(token);
                                if(ref!=null && ref.get()!=null) {
                                    OnLazyAdLoadedListener listener = ref.get();

                                    if(listener.checkKey(token)){
                                        listener.onLazyAdLoaded(placeholder);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        L.e(LOG_TAG,"failure when tryNotifyUi",e);
                    }
                }
            });
        }

        /**
         * 返回token对应页面缓存的广告，没有则返回{@link #placeHolder}，并预加载后续广告
         *
         * @param token  页面标识
         * @return 可能为空
         */
        @Nullable
        public IADMobGenInformation getPlaceHolder(String token){
            // Each new token gets the next index as its key. Example: initialize queued 0 and 1;
            // first page A is not found (index -1), gets key 0 and is appended, then
            // preloadAd(1,true) adds 2. Page B then gets key 1 and queues 3. A later call for A
            // finds index 0 and re-queues 0 if its ad is missing.
            String cacheKey = "0";
            int index = -1;

            try {
                index = pageTokens.indexOf(token);
                cacheKey = String.valueOf(index);

                if(index==-1){
                    cacheKey = String.valueOf(pageTokens.size());
                    pageTokens.add(token);
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // On failure the key falls back to 0 and the index to -1, so the call still
                // preloads and returns key 0's ad or the shared placeholder.
                cacheKey = "0";
                index = -1;
            }

            boolean haveKey = adCache.containsKey(cacheKey);
            IADMobGenInformation result = adCache.get(cacheKey);

            L.d(LOG_TAG,
                    "page name:"+activityToken+";getPlaceHolder" +
                    ":\r\ntoken is:"+token+
                    "\r\nindex in mapping:"+index+
                    "\r\nwill use key:"+cacheKey+
                    "\r\nhave key in cache:"+haveKey+"\r\n"+
                    "have data in cache:"+(result !=null)
            );
            /*
             * 首个页面没有缓存数据时重新加载
             */
            if(index==0 && (!haveKey || result==null)){
                preloadAd(0,false);
            }
            // A new page queues the next two indexes past itself. A known page queues size+1 and
            // size+2 only when key size+1 has no ad yet, which keeps a buffer beyond the last
            // page.
            if(index==-1){
                preloadAd(pageTokens.size(),true);
            }
            else{
                if(!adCache.containsKey(String.valueOf(pageTokens.size()+1))){
                    preloadAd(pageTokens.size()+1,true);
                }
            }

            // Falls back to the most recent shared ad, which is null until some ad has arrived.
            if(result !=null){
                return  result;
            }
            return placeHolder;
        }

        /**
         * 初始化
         */
        private void initialize() {

            if(handler==null){
                return;
            }
            MyApplication.getInstance().registerActivityLifecycleCallbacks(this);

            handler.setListener(new SimpleADMobGenInformationAdListener() {
                @Override
                public void onADExposure(IADMobGenInformation informationAd) {
                    L.d(LOG_TAG,"广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 " + "\t::::: ");
                }

                @Override
                public void onADReceiv(IADMobGenInformation informationAd) {
                    L.d(LOG_TAG,"广告获取成功 " + "::::: ");
                    // Every received ad becomes the shared placeholder, even when no key is
                    // waiting for it.
                    placeHolder = informationAd;

                    synchronized (pendingQueue){
                        if(pendingQueue.size()>0){
                            // Ads fill keys in the order they were queued, not the order in which
                            // pages asked; the head key gets this ad, overwriting any earlier one,
                            // and its page's listener is notified.
                            String key = pendingQueue.remove();

                            L.d(LOG_TAG, activityToken + "\r\n"+"on add ad to cache,key is:"+key+"   is data null:"+(informationAd==null));
                            if(adCache.containsKey(key)){
                                L.i(LOG_TAG,"but has the key:"+key);
                            }

                            adCache.put(key,placeHolder);
                            notifyListener(key,placeHolder);

                            /*
                             * 先获取返回占位符，再预加载下一条
                             */
                            if(pendingQueue.size()>0 && getHandler()!=null && !getHandler().isDestroy()){
                                // Requests again only while keys remain and the SDK object is not
                                // destroyed, so the queue drains by one key per received ad.
                                getHandler().loadAd();
                            }
                        }
                    }
                }

                @Override
                public void onADClick(IADMobGenInformation informationAd) {
                    L.d(LOG_TAG,"广告被点击 " + "::::: ");
                }

                @Override
                public void onADFailed(String msg) {
                    L.d(LOG_TAG,"广告数据获取失败时回调 " + "::::: " + msg);
                }
            });

            // Queues keys 0 and 1 and requests the first ad as soon as the loader exists.
            preloadAd(0,true);
        }

        /**
         * Queues the index, and index+1 when preloadOther is set, skipping keys already waiting,
         * then calls loadAd even if nothing new was queued.
         */
        private void preloadAd(int index,boolean preloadOther){
            if(handler==null){
                L.e(LOG_TAG, "call loadAd for index:"+index+ " but handler is null\r\n"+activityToken);
                return;
            }

            synchronized (pendingQueue){
                L.d(LOG_TAG, "load ad for index:"+index);
                String key = String.valueOf(index);
                String secondKey = String.valueOf(index+1);

                if(!pendingQueue.contains(key)){
                    pendingQueue.add(key);
                }

                if(preloadOther && !pendingQueue.contains(secondKey)){
                    pendingQueue.add(secondKey);
                }
            }

            handler.loadAd();
        }

        @Nullable
        public ADMobGenInformation getHandler() {
            return handler;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        /**
         * Forwards to the shared manager; exceptions are printed and swallowed so a lifecycle
         * callback never throws.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            try {
                MobAdHandlerManager.getInstance().helpOnResume(activity);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                MobAdHandlerManager.getInstance().helpOnPause(activity);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        /**
         * Acts only for the activity this loader belongs to, matched by String.valueOf. Three
         * separate try blocks keep a failure in one step from skipping the later ones: remove from
         * the manager cache, which destroys the SDK object; unregister callbacks and destroy again
         * if still alive; then clear ads, listeners and page tokens.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            try {
                if(TextUtils.equals(String.valueOf(activity),this.activityToken)){
                    if(handler!=null){
                        MobAdHandlerManager.getInstance().removeLoader(activity,handler.getInformationAdType());
                    }
                    else {
                        MobAdHandlerManager.getInstance().removeLoader(activity);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                L.e("lmsg", "remove lazy loader error", e);
            }

            try {
                if(TextUtils.equals(String.valueOf(activity),this.activityToken)){
                    MyApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
                    if(handler!=null && !handler.isDestroy()){
                        handler.destroy();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                L.e("lmsg", "remove mob error:", e);
            }

            try {
                if(TextUtils.equals(String.valueOf(activity),this.activityToken)){
                    placeHolder = null;
                    listenerMap.clear();
                    adCache.clear();
                    pageTokens.clear();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Destroys the SDK object at most once; lifecycle registration and caches are left in
         * place for onActivityDestroyed to clear.
         */
        public void ensureRelease() {
            if(handler==null){
                return;
            }

            if(!handler.isDestroy()){
                handler.destroy();
            }
        }
    }

    /**
     * Callback for a page waiting for its ad. LazyLoader holds it weakly, so the page must keep
     * its own reference to it, and it fires at most once per registration.
     */
    public interface OnLazyAdLoadedListener{
        void onLazyAdLoaded(IADMobGenInformation placeholder);

        /**
         * 回调前检查页面标识，返回false则不回调
         */
        boolean checkKey(String pageToken);
    }
}
