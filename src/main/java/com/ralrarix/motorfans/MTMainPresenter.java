/*
 * Runs the main screen. It loads a native feed ad ahead of time and splices it into the home
 * module list at a configured position. It also keeps the logged-in user's profile in sync,
 * uploads nickname and avatar changes, checks for new messages, asks for location permission, and
 * decides whether to show a popup ad. Network calls are Rx chains on the io scheduler whose
 * disposables go to the base presenter, and most results reach the view only if it is still
 * attached. The ad loader and a one-slot ad buffer are shared: the load listener fills the buffer,
 * and insertModAd empties it and requests the next ad. On first run the bottom guide comes first,
 * and the popup ad check runs only after the guide finishes.
 */
package com.ralrarix.motorfans;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.amap.api.location.AMapLocation;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.h5.WebViewUtil;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.home.HomeAdModHandlerInterface;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.center.bean.WindowAdVo;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.ralrarix.motorfans.view.HomeBottomGuideView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * Serves both as the home module ad handler and as the bottom guide's listener, so finishing the
 * guide chains straight into the popup ad check.
 */
public class MTMainPresenter extends BasePresenter<MtMainContact.View> implements MtMainContact.Presenter,
        HomeAdModHandlerInterface, HomeBottomGuideView.GuideListener {
    /**
     * Null when neither ad point has a positive position; every method that uses it checks for
     * null first.
     */
    private ADMobGenInformation adLoader;
    /**
     * Holds at most one loaded ad waiting to be inserted; the receive callback fills it and
     * insertModAd sets it back to null once the ad is placed.
     */
    private IADMobGenInformation pendingAd;
    /**
     * Settings for ad points "1" and "2", read once at construction; a null entry or a position
     * below 1 turns that point off.
     */
    private AdPointEntity adPoint1, adPoint2;
    /**
     * Set by the view and sent as the tag with each ad click event; it stays null until
     * setCurrentType is called.
     */
    private String currentType;

    MTMainPresenter(MtMainContact.View view) {
        super(view);
        // Ads are set up during construction, so the view passed in must already be able to return
        // its activity.
        this.initAds();
    }

    private void initAds() {
        adPoint1 = AdPointEntity.getFirstMobAd("1");
        adPoint2 = AdPointEntity.getFirstMobAd("2");
        // A loader is only created when at least one point has a positive position, and the first
        // ad is requested at once so it can be ready before insertModAd is called.
        if (
                (null != adPoint1 && adPoint1.getPosition() > 0)
                        ||
                        (null != adPoint2 && adPoint2.getPosition() > 0)
                ) {
            // 需要展示
            adLoader = new ADMobGenInformation(view.getAttachedActivity(), 4);
            adLoader.setListener(new SimpleADMobGenInformationAdListener() {
                @Override
                public void onADExposure(IADMobGenInformation adInformation) {
                    L.d(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
                }

                @Override
                public void onADReceiv(IADMobGenInformation adInformation) {
                    L.d(TAG, "广告获取成功 ::::: ");
                    // 获取到的广告数据存入到buffer中
                    pendingAd = adInformation;
                }

                @Override
                public void onADClick(IADMobGenInformation adInformation) {
                    L.d(TAG, "广告被点击 ::::: ");
                    MotorLogManager.track("A_10065000904", Pair.create("tag", currentType));
                }

                @Override
                public void onADFailed(String message) {
                    L.d(TAG, "广告数据获取失败时回调 ::::: " + message);
                }

            });
            adLoader.loadAd();
        }
    }

    @Override
    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    /**
     * 将已加载的广告插入到配置的位置，并加载下一条广告
     *
     * @param moduleList
     */
    @Override
    public void insertModAd(List<IndexItemEntity> moduleList, @AdPoint String adPoint) {
        // Nothing happens without modules or without a loader.
        if (Check.isListNullOrEmpty(moduleList) || null == adLoader) {
            return;
        }
        int adPosition;
        // Only points "1" and "2" are handled; any other value returns with the list unchanged.
        switch (adPoint) {
            case "1":
                if (null == adPoint1 || adPoint1.getPosition() < 1) {
                    // 证明不需要展示了
                    return;
                }
                adPosition = adPoint1.getPosition();
                break;
            case "2":
                if (null == adPoint2 || adPoint2.getPosition() < 1) {
                    // 证明不需要展示了
                    return;
                }
                adPosition = adPoint2.getPosition();
                break;
            default:
                // 不认识的广告类型，直接跳过
                return;
        }
        // With no buffered ad, a new load is requested and this list gets no ad; a later call can
        // insert it once it arrives.
        if (null == pendingAd) {
            // 需要重新加载
            adLoader.loadAd();
            return;
        }
        // Positions are 1-based, so a position of 3 becomes index 2. With 2 modules the ad is
        // appended as the third item. With 5 modules it goes in before the old third item. With 1
        // module nothing is inserted and the buffered ad is kept.
        if (moduleList.size() == adPosition - 1) {
            // 预防广告点配置在最末尾
            IndexItemEntity tempItemEntity = new IndexItemEntity();
            tempItemEntity.type = "motor_mod_ad";
            tempItemEntity.setAdModInformation(pendingAd);
            moduleList.add(tempItemEntity);
            // The buffer is cleared before the next load, so the same ad cannot be placed twice.
            pendingAd = null;
            adLoader.loadAd();
        } else {
            if (moduleList.size() > adPosition - 1) {
                int position = adPosition - 1;
                IndexItemEntity tempItemEntity = new IndexItemEntity();
                tempItemEntity.type = "motor_mod_ad";
                tempItemEntity.setAdModInformation(pendingAd);
                moduleList.add(position, tempItemEntity);
                pendingAd = null;
                adLoader.loadAd();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView timers are only resumed when an ad loader exists, matching the check in onPause.
        if (null != view && null != adLoader) {
            WebViewUtil.resumeTimers(view.getAttachedActivity());
        }
    }

    @Override
    public void onPause() {
        if (null != view && null != adLoader) {
            // Timers are paused before the base class handles its own pause.
            WebViewUtil.pauseTimers(view.getAttachedActivity());
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (null != adLoader) {
            // The loader is released before the base presenter is torn down.
            adLoader.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void fetchUserInfo() {
        // Returns only when both the uid is 0 and the token is empty; either one alone lets the
        // request go ahead.
        if (IUserInfoHolder.userInfo.getUid() == 0 && TextUtils.isEmpty(IUserInfoHolder.userInfo.getToken())) {
            return; // 未登陆
        }
        Disposable disposable = MTMainApi.Factory.getInstance().fetchUserInfo(IUserInfoHolder.userInfo.getUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        handleUserInfo(data);
                    }

                    void handleUserInfo(UserInfoEntity data) {
                        // The fetched data is copied into the shared user holder rather than
                        // handed to the view.
                        UserInfoEntity.copyUserInfo(data, IUserInfoHolder.userInfo,true);
                    }
                });

        addDisposable(disposable);
    }


    /**
     * 定位
     */
    @Override
    public void fetchLocation() {
        // Asks for the location permission group. A single location fetch is made only once it is
        // granted, and the result is only logged.
        AndPermission.with(view.getAttachedContext())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        handleLocationGranted(((List) data));
                    }

                    private void handleLocationGranted(List<String> permissions) {
                        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
                            @Override
                            public void onLocationResult(AMapLocation aMapLocation) {
                                L.i(TAG, "init location success in MTMainActivity :" + aMapLocation.getCity());
                            }

                            @Override
                            public void onFailed(int errcode) {
                                super.onFailed(errcode);
                            }
                        });
                    }
                })
                .start();
    }

    @Override
    public void modifyNickName(String nickName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        map.put("nickname", nickName);
        // Success and failure both reach the view only if it is still attached.
        Disposable disposable = MTMainApi.Factory.getInstance().modifyNickName(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity data) {
                        handleModifiedUser(data);
                    }

                    void handleModifiedUser(UserInfoEntity data) {
                        if (null != view) {
                            view.showModifyNickName(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != view) {
                            view.errorModifyNickName(e.getMessage());
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void updateAvatar(final String path) {
        HashMap<String, String> map = new HashMap<>();
        // The uid is only sent for a positive id.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            map.put("uid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        File file = new File(path);
        //解码并调整方向后保存到缓存文件
        String imageFilePath = StoragePathManager.getInstance().getCacheFilePath(System.currentTimeMillis() + ".jpg");
        final File imageFile = new File(imageFilePath);
        // The picked image is decoded, turned upright and written to the cache file, and the
        // upload sends this copy rather than the original.
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), file, imageFile);
        // Sent as form field "file", with the cache path as its file name and a JPEG content type.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageFilePath, RequestBody.create(MediaType.parse("image/jpeg"), imageFile));
        Disposable d = MTMainApi.Factory.getInstance().uploadPicture(map, body)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleAvatarUpload(data);
                    }

                    void handleAvatarUpload(String data) {
                        if (null != view) {
                            // The view gets the original local path, not the string the server
                            // returns.
                            view.showUpdateAvatar(path);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addDisposable(d);
    }

    @Override
    public void startGuideCheck() {
        // On first run the flag is false: the bottom guide is shown, this presenter becomes its
        // listener, the flag is stored, and the popup check waits for onGuideFinish. Later runs
        // check the popup ad at once. The flag is only stored when a view is attached.
        if (SharePrefrenceUtil.getInstance().read("k_h_b_t", false)) {
            // 检查弹窗广告
            getWindowAd();
        } else {
            if (null != view) {
                view.addBottomGuide().setGuideListener(this);
                SharePrefrenceUtil.getInstance().keep("k_h_b_t", true);
            }

        }
    }

    /**
     * 是否存在新的推送消息
     */
    @Override
    public void fetchMsgStatue() {
        // Returns without a request when no user is logged in.
        if (!Utility.checkHasLogin()) {
            return;
        }
        String uid = String.valueOf(IUserInfoHolder.userInfo.getUid());
        Disposable d = MTMainApi.Factory.getInstance().fetchMsgStatue(uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity data) {
                        handleMsgStatue(data);
                    }

                    void handleMsgStatue(MessageEntity data) {
                        if (null != view) {
                            view.displayMsgStatue(data);
                        }
                    }
                });
        addDisposable(d);
    }

    @Override
    public void onGuideFinish() {
        // On first run, finishing the guide is what starts the popup ad check.
        this.getWindowAd();

    }

    /**
     * 获取弹窗广告
     */
    @Override
    public void getWindowAd() {
        // Only the first banner returned is used. It is merged with the single locally stored
        // WindowAdVo, and the frequency rule then decides whether it is shown.
        Disposable d = RecommendApi.Factory.getInstance().fetchBannerList(String.valueOf(BannerEntity.Type.WINDOW_AD))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<BannerEntity>>() {
                    @Override
                    public void onSuccess(List<BannerEntity> data) {
                        handleBannerList(data);
                    }

                    void handleBannerList(List<BannerEntity> data) {
                        //对获取到的广告数据进行操作
                        WindowAdVo localAdVo = LitePal.findFirst(WindowAdVo.class);
                        if (null == localAdVo) {
                            //证明本地没有数据
                            if (!Check.isListNullOrEmpty(data)) {
                                // 有新的数据
                                BannerEntity entity = data.get(0);
                                WindowAdVo windowAdVo = new WindowAdVo();
                                windowAdVo.copyFrom(entity);
                                handleWindowAdFrequency(windowAdVo);
                            }
                        } else {
                            // 本地有数据
                            if (Check.isListNullOrEmpty(data)) {
                                // 接口未返回数据，直接删除本地
                                localAdVo.delete();
                            } else {
                                // 接口有数据返回
                                BannerEntity entity = data.get(0);
                                // A different banner has its show time reset to 0, so the
                                // frequency rules treat it as never shown.
                                if (!localAdVo.equalsBanner(entity)) {
                                    // 不同的活动
                                    localAdVo.lastShowTime = 0L;
                                }
                                localAdVo.copyFrom(entity);
                                handleWindowAdFrequency(localAdVo);
                            }
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int errCode) {
                        return true;
                    }
                });
        addDisposable(d);
    }

    private void markWindowAdShown(@NonNull WindowAdVo vo) {
        // Stamps the current time and saves the record, which the DAY and ONCE rules read on the
        // next check.
        vo.lastShowTime = System.currentTimeMillis();
        vo.save();
    }

    private void showWindowAd2(WindowAdVo adVo) {
        if (null != view) {
            view.showWindowAd(adVo);
        }
    }

    // 处理广告是否展现
    private void handleWindowAdFrequency(@NonNull WindowAdVo adVo) {
        // An empty or unknown frequency deletes the stored record, and no popup is shown.
        if (TextUtils.isEmpty(adVo.frequency)) {
            // 非法数据
            adVo.delete();
        } else {
            switch (adVo.frequency) {
                case BannerEntity.Frequency.EVERY:
                    // EVERY shows the ad on each check and records the time.
                    showWindowAd2(adVo);
                    markWindowAdShown(adVo);
                    break;
                case BannerEntity.Frequency.DAY:
                    // A stored time below 1 means the ad has never been shown.
                    if (adVo.lastShowTime < 1L) {
                        // 未展现过
                        if (null != view) {
                            view.showWindowAd(adVo);
                        }
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        // If the clock reads earlier than the stored time, nothing is shown.
                        // Otherwise the ad shows when more than 1000*60*60*24 = 86,400,000 ms have
                        // passed, or when TimeUtil.getDay gives different values for the two
                        // times.
                        if (currentTimeMillis > adVo.lastShowTime) {
                            if ((currentTimeMillis - adVo.lastShowTime > 1000 * 60 * 60 * 24)
                                    || (TimeUtil.getDay(currentTimeMillis) != TimeUtil.getDay(adVo.lastShowTime))
                                    ) {
                                showWindowAd2(adVo);
                            }
                        }
                    }
                    // The time is stored after this branch whether or not the ad was shown.
                    markWindowAdShown(adVo);
                    break;
                case BannerEntity.Frequency.ONCE:
                    // ONCE shows only when no time is stored. Since a time is then saved, later
                    // checks skip it until a different banner resets the time to 0.
                    if (adVo.lastShowTime < 1L) {
                        showWindowAd2(adVo);
                    }
                    markWindowAdShown(adVo);
                    break;
                default:
                    adVo.delete(); // 非法数据
                    break;
            }

        }
    }
}
