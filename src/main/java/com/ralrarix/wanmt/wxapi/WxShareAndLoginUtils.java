/*
 * Connects the app to the WeChat SDK for OAuth login and image sharing, and receives the SDK's
 * request and response callbacks through one lazily created instance. oauth tags each auth request
 * with a counter-based transaction id and parks a callback under that id in a static map. onResp
 * later routes auth responses by type to handleAuthCode or handleAuthFailure, which remove the
 * matching callback and notify it. When a successful auth finds no callback, a fallback sends the
 * code straight to the server through ThirdPartyLoginSubscriber. Share responses skip the map and,
 * on success, post a ShareEvent.
 */
package com.ralrarix.wanmt.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.LoginActionToken;
import com.zenderen.android.LoginTrigger;
import com.zenderen.android.TokenFactory;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.ui.share.ShareCollect;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.WeChatInfo;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.ShareEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.account.wx.WechatApi;
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信分享及登录辅助
 */

public class WxShareAndLoginUtils implements IWXAPIEventHandler {
    private static final String logTag = "WechatXXXUtil";
    /**
     * Scene values passed as shareScene to WxBitmapShare, which copies them into the request's
     * scene field.
     */
    public static int WECHAT_FRIEND = 0;  // 微信 朋友
    public static int WECHAT_MOMENT = 1; // 微信 朋友圈

    /**
     * Pending auth callbacks keyed by transaction id; every put and remove in this class happens
     * while holding the class monitor.
     */
    private static final Map<String, WechatOAuthCallback> oauthCallbacks = new HashMap<>();
    /**
     * One sequence shared by both prefixes: an auth request followed by a share request yields
     * wx_oauth_0 and then wx_share_1.
     */
    private static final AtomicInteger transactionCounter = new AtomicInteger(0);

    @NonNull
    @WxTransaction
    static final String oauthTransactionPrefix = "wx_oauth";
    @WxTransaction
    static final String shareTransactionPrefix = "wx_share";

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({oauthTransactionPrefix, shareTransactionPrefix})
    public @interface WxTransaction{}


    /**
     * 单例
     */
    private static WxShareAndLoginUtils instance;

    private WxShareAndLoginUtils() {
    }

    /**
     * The second null check inside the class lock keeps two threads racing on the first call from
     * building two instances.
     */
    public static WxShareAndLoginUtils getInstance() {
        if (instance == null) {
            synchronized (WxShareAndLoginUtils.class) {
                if (instance == null) {
                    instance = new WxShareAndLoginUtils();
                }
            }
        }

        return instance;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The request is serialized with Gson and handed to L.d; any serialization exception is
        // caught so it never escapes the SDK callback.
        try {
            L.d(logTag, "BaseReq:" + Utility.getGson().toJson(baseReq));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Wrapped so a serialization failure cannot stop the routing below.
        try {
            L.d(logTag, "BaseResp:" + Utility.getGson().toJson(baseResp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only auth responses use the callback map; every other response type, whatever its
        // command, is handled as a share result.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuthResp(baseResp);
        } else {
            // 分享回调
            handleShareResp(baseResp);
        }
    }

    /**
     * 处理授权结果
     */
    private void handleAuthResp(BaseResp baseResp){
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;

        switch (resp.errCode) {
            // There is no break here, so a denial also reaches the cancel case's L.e call; both
            // then leave the switch for the failure path, as do unknown codes.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                L.e(logTag,"ERR_AUTH_DENIED");  // 拒绝
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                L.e(logTag,"ERR_USER_CANCEL");  // 取消
                break;
            case BaseResp.ErrCode.ERR_OK: // 认证
                String wechatCode = String.valueOf(resp.code);
                String transaction = baseResp.transaction;
                // A missing or non-auth transaction only triggers an L.e call; handleAuthCode
                // still runs and falls back to direct login when no callback matches.
                if(TextUtils.isEmpty(transaction) || !transaction.contains(oauthTransactionPrefix)){
                    L.e("微信transaction有误") ;
                }
                handleAuthCode(wechatCode,transaction);
                // Returning here skips the failure handling below, which every non-OK code
                // reaches.
                return; // 直接返回
            default:
                break;
        }

        L.e(logTag,"auth error:" + resp.errCode);
        handleAuthFailure(resp);
    }

    /**
     * Removing the entry means a failed request is reported at most once; a null or unknown
     * transaction finds nothing and nobody is notified.
     */
    private void handleAuthFailure(SendAuth.Resp response){
        // String.valueOf turns a null code into the text "null" rather than throwing.
        String wechatCode = String.valueOf(response.code);
        String transaction = response.transaction;

        synchronized (WxShareAndLoginUtils.class){
            WechatOAuthCallback cb = oauthCallbacks.remove(transaction);

            if(cb==null){
                L.e(logTag,"wtf! you put a null for: "+transaction);
                return;
            }

            cb.onOAuthCancelOrFailure(wechatCode);
        }
    }

    /**
     * 处理授权事件
     */
    private void handleAuthCode(String wechatCode, String transaction){
        synchronized (WxShareAndLoginUtils.class){
            // 强制初始化一个Callback
            WechatOAuthCallback forceCallback = new WechatOAuthCallback.Impl(new WxLifecycleCallback.Adapter(){
                @Override
                public void onFetchCode(String code) {
                    super.onFetchCode(code);
                    L.i("lmsg","wx code:" + code);
                    WxShareAndLoginUtils.getInstance().loginViaWechatCode(code, new ThirdPartyLoginSubscriber(null));
                }
            });

            if(transaction==null){ // 1. 没有Transaction
                forceCallback.onOAuthSuccess(wechatCode);
                return;
            }

            if(!oauthCallbacks.containsKey(transaction)){ // 2. 找不到对应的回调
                L.e(logTag,"callback has removed: "+transaction);
                forceCallback.onOAuthSuccess(wechatCode);
                return;
            }

            // The entry is removed before notifying, so the code is delivered at most once;
            // Impl.onOAuthSuccess then calls unregisterCallback, which finds nothing, and
            // re-enters this monitor without blocking because Java locks are reentrant.
            WechatOAuthCallback cb = oauthCallbacks.remove(transaction);

            if(cb==null){ // 3. 找到的回调是空
                L.e(logTag,"wtf! you put a null for: "+transaction);
                forceCallback.onOAuthSuccess(wechatCode);
                return;
            }

            // Done
            cb.onOAuthSuccess(wechatCode);
        }
    }


    /**
     * 处理分享结果
     */
    private void handleShareResp(BaseResp resp){
        // Only the three listed codes react; any other code is ignored without a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                OrangeToast.showToast("分享拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                OrangeToast.showToast("分享取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The share statistic is updated before the message and the event; infoType names
                // the channel for event listeners.
                ShareCollect.subShareSuccess();
                OrangeToast.showToast("分享成功");

                ShareEvent event = new ShareEvent();
                event.isSuccess = true;
                event.infoType = "微信";

                EventBus.getDefault().post(event);
                break;
        }
    }

    /**
     * 微信登录
     */
    public void loginViaWechatCode(String wxCode, CommonRetrofitSubscriber<WxAuthResBean> subscriber){
        // Sends the code to the server with a second argument of 1, applies the RxSchedulers
        // transformer, and the subscriber receives the parsed WxAuthResBean or the error.
        WechatApi.Manager.getApi().weChatLogin(wxCode, 1)
                .compose(RxSchedulers.<WxAuthResBean>applyFlowableIo())
                .subscribe(subscriber);
    }


    /**
     * Builds prefix, underscore, counter: the first call with the oauth prefix gives wx_oauth_0.
     */
    private static String nextTransaction(@NonNull String prefix){
        synchronized (WxShareAndLoginUtils.class){
            return prefix+"_"+String.valueOf(transactionCounter.getAndIncrement());
        }
    }

    private static IWXAPI getWxApi(){
        return MyApplication.getWXAPI();
    }


    /* <editor-fold desc="授权及分享的方法"> */

    /**
     * 微信授权----不解耦
     */
    public static boolean oauth2(@NonNull Context context , @NonNull WxLifecycleCallback applicationClosure) {
        // A login token is created from the context and stored on it when the context is a
        // LoginTrigger; the result comes from oauth, true only if the request was sent.
        LoginActionToken token = TokenFactory.loginToken(context);

        // 如果能设置token，就先设置。
        if (context instanceof LoginTrigger) {
            ((LoginTrigger) context).setLoginToken(token.getToken());
        }
        return oauth(applicationClosure);
    }

    /**
     * 微信授权
     * @return true：成功唤起微信。false：或没唤起。
     */
    @CheckResult
    public static boolean oauth(@NonNull WxLifecycleCallback wxThirdPartyLogin){
        // Returns false before registering anything when WeChat is missing or too old, so the
        // lifecycle callback never hears back and callers must handle false themselves.
        if(!checkWxAvailable())
            return false;

        final SendAuth.Req req = new SendAuth.Req();

        req.scope = "snsapi_userinfo";
        // The state value is fixed, and handleAuthResp does not read it when the response arrives.
        req.state = "test_login";
        req.transaction = nextTransaction(oauthTransactionPrefix);

        WechatOAuthCallback oauthCallback = new WechatOAuthCallback.Impl(wxThirdPartyLogin);
        // Impl keeps the id so that its later onOAuthSuccess can unregister itself.
        oauthCallback.onTransactionSet(req.transaction);

        synchronized (WxShareAndLoginUtils.class){
            // Registered before sendReq so the entry is in place before any response can arrive.
            oauthCallbacks.put(req.transaction, oauthCallback);
        }

        getWxApi().sendReq(req);
        // true means the request was handed to the SDK; the boolean returned by sendReq is not
        // consulted.
        return true;
    }

    /**
     * @param bitmap     要分享的bitmap
     * @param shareScene 分享场景（朋友，朋友圈）
     */
    public static void WxBitmapShare(Bitmap bitmap, int shareScene) {
        // When WeChat is unavailable, only the availability message appears and no share is
        // attempted.
        if(!checkWxAvailable())
            return;

        WXImageObject imageObject = new WXImageObject(bitmap);

        // 向媒体中添加图片
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
        bitmap.recycle();
        mediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

        // 创建请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Share ids are not stored in the callback map; onResp matches share responses by type,
        // not by this id.
        req.transaction = nextTransaction(shareTransactionPrefix);
        // 构造Req
        req.message = mediaMessage;
        // 分享场景
        req.scene = shareScene;
        getWxApi().sendReq(req);
    }

    /**
     * Checks installation first, then that the installed app's supported API level reaches
     * Build.MIN_SDK_INT; either failure shows its own message and returns false.
     */
    private static boolean checkWxAvailable(){
        //未安装微信
        if (!getWxApi().isWXAppInstalled()) {
            OrangeToast.showToast("请先安装微信应用");
            return false;
        }
        //未安装最新版本
        if (getWxApi().getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            OrangeToast.showToast("请先更新微信应用");
            return false;
        }
        return true;
    }

    /* </editor-fold desc="授权及分享的方法"> */


    /**
     * 微信登录统一处理类
     */
    public static class ThirdPartyLoginSubscriber extends CommonRetrofitSubscriber<WxAuthResBean> {

        /**
         * Optional closure used only on failure paths: null after a copy exception or onError, the
         * RetrofitException wrapped in an array after onFailure; success never invokes it.
         */
        private final Closure callback;
        public ThirdPartyLoginSubscriber(Closure cb){
            this.callback = cb;
        }

        @Override
        public void onSuccess(WxAuthResBean wxAuthResBean) {
            super.onSuccess(wxAuthResBean);

            // 手机号为空 和用户名为空统一为case1
            if (TextUtils.isEmpty(wxAuthResBean.getMobile())
                    &&TextUtils.isEmpty(wxAuthResBean.getUsername())) {

                try {
                    // 就像服务器那边返回的用户信息一样
                    UserInfoEntity.copyUserInfo(wxAuthResBean,
                            IUserInfoHolder.userInfo,
                            true);

                    // LoginEvent is posted only when Utility.checkHasLogin accepts the copied
                    // state; notifyLogin(3) runs either way.
                    if(Utility.checkHasLogin()){
                        EventBus.getDefault().post(
                                new LoginEvent(true)
                        );
                    }

                    MyApplication.notifyLogin(3);

                }catch (Exception e){
                    e.printStackTrace();
                    if(callback!=null){
                        try {
                            callback.invoke(null);
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }

            } else {
                // Full login path: the event is recorded and the token and uid are kept in
                // preferences before the profile is copied and LoginEvent is posted.
                BuriedPointUtil.upData(501021);
                OrangeToast.showToast("登录成功");
                MotorLogManager.track("S_00000000000026",Pair.create("Tag", "微信"));

                SharePrefrenceUtil.getInstance().keep("token", wxAuthResBean.getToken());
                SharePrefrenceUtil.getInstance().keep("uid", wxAuthResBean.getUid());
                // 就像服务器那边返回的用户信息一样
                UserInfoEntity.copyUserInfo(wxAuthResBean,
                        IUserInfoHolder.userInfo,
                        true);

                if(Utility.checkHasLogin()){
                    EventBus.getDefault().post(
                            new LoginEvent(true)
                    );
                }

                MyApplication.notifyLogin(3);
            }
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            if(callback!=null){
                try {
                    // The failure is passed as the single element of the argument array so the
                    // closure can inspect it.
                    callback.invoke(new Object[]{e});
                }catch (Exception e2){
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            if(callback!=null){
                try {
                    callback.invoke(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 微信授权回调
     */
    public interface WechatOAuthCallback{
        void onTransactionSet(String transaction);
        void onOAuthSuccess(String wechatCode);
        void onOAuthCancelOrFailure(String wechatCode);

        class Impl implements WechatOAuthCallback {
            /**
             * Starts empty, so an Impl that succeeds without onTransactionSet, like the fallback
             * in handleAuthCode, makes unregisterCallback return false at once.
             */
            private String transaction     = "";
            private final WxLifecycleCallback lifecycleCallback;
            public Impl(WxLifecycleCallback wx){
                lifecycleCallback = wx;
            }

            @Override
            public void onTransactionSet(String transaction) {
                this.transaction = transaction;
            }

            @Override
            public void onOAuthSuccess(String wechatCode) {
                L.i("lmsg","wx code:"+wechatCode);
                // Clears its own map entry in case it is still registered; with a null lifecycle
                // callback only the L.i call and the unregister happen.
                unregisterCallback(transaction);
                if(lifecycleCallback != null){
                    lifecycleCallback.onFetchCode(wechatCode);
                }
            }

            @Override
            public void onOAuthCancelOrFailure(String wechatCode) {
                // Does not unregister because handleAuthFailure has already removed the entry
                // before calling this.
                if(lifecycleCallback != null){
                    lifecycleCallback.onLaunchFailOrCancel();
                }
            }
        }
    }


    /**
     * 取消对某次请求的监听
     */
    public static boolean unregisterCallback(String transaction){
        // Returns true only when a non-empty id had an entry that was removed; a null or empty id
        // returns false before the map is touched.
        synchronized (WxShareAndLoginUtils.class){
            if(TextUtils.isEmpty(transaction)){
                return false;
            }

            if(oauthCallbacks.containsKey(transaction)){
                oauthCallbacks.remove(transaction);
                return true;
            }
            return false;
        }
    }



    /**
     * This class calls only onFetchCode and onLaunchFailOrCancel; the deprecated methods are never
     * invoked here.
     */
    public interface WxLifecycleCallback{

        void onFetchCode(String code);

        @Deprecated
        void onFetchTokenSuccess();

        @Deprecated
        void onFetchTokenFailure();

        @Deprecated
        void onFetchUserInfoSuccess(WeChatInfo weChatInfo);

        @Deprecated
        void onFetchUserInfoFailure();

        void onLaunchFailOrCancel();

        /**
         * Every method has an empty body, so a subclass overrides only what it needs, as
         * handleAuthCode does with onFetchCode.
         */
        abstract class Adapter implements WxLifecycleCallback{

            @Override
            public void onFetchCode(String code) {

            }

            @Override
            public void onFetchTokenSuccess() {

            }

            @Override
            public void onFetchTokenFailure() {

            }

            @Override
            public void onFetchUserInfoSuccess(WeChatInfo weChatInfo) {

            }

            @Override
            public void onFetchUserInfoFailure() {

            }

            @Override
            public void onLaunchFailOrCancel() {

            }
        }
    }

}
