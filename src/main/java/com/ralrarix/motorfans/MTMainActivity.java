/*
 * Main screen that hosts the bottom-tab pages, swapping them in one container by showing or hiding
 * fragments found by tag. Tab taps from the bottom bar, intents carrying energy or banner actions,
 * and the navigator callbacks all end in iOnClick or switchPage, which update currentTab.
 * MTMainPresenter does the data work and calls back through the View methods to show message
 * counts, window ads, guides and avatar or nickname results. EventBus subscribers react to login
 * changes, token errors, publish progress and the new-user dialog request, and registration lasts
 * from initData to onDestroy. The new-user dialog drives a camera or album flow whose results come
 * back through onActivityResult to the presenter.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenderen.android.constant.C;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.NotificationUtil;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.SecurePreferences;
import com.zenderen.android.util.StatusBarUtil;
import com.ralrarix.motorfans.common.exit.DoubleBackExitImpl;
import com.ralrarix.motorfans.common.exit.IDoubleBackExit;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.HomeBottomViewV2;
import com.ralrarix.motorfans.common.ui.HomeBottomViewV2.BottomIndex;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageClipActivity;
import com.ralrarix.motorfans.common.ui.widget.PhotoAndNickDialog;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.UpdateManager;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.data.push.JPushManager;
import com.ralrarix.motorfans.edit.SelectPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishProgressEvent;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.edit.po.PublishStartEvent;
import com.ralrarix.motorfans.event.DialogEvent;
import com.ralrarix.motorfans.event.EnergyMainPageEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.NightChangedEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.home.jsi.NavigateByEnergyDelegate;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.message.IndexMessageFragment;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.carbarn.home.CarportHomeFragment;
import com.ralrarix.motorfans.modules.home.HomeAdModHandlerInterface;
import com.ralrarix.motorfans.modules.home.HomeFragmentV2;
import com.ralrarix.motorfans.modules.home.HomeMessageManager;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.WindowAdVo;
import com.ralrarix.motorfans.modules.home.view.HomeWindowAdDialog;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.log.UpdateLogAndCtrService;
import com.ralrarix.motorfans.modules.mine.index.KtMineFragment;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.view.HomeBottomGuideView;
import com.milero.log.util.UmengUpdateUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * Description : 主页Activity
 */
@KeepSuperState
public class MTMainActivity extends CommonActivity implements MtMainContact.View,
        HomeBottomViewV2.IOnClickListener, NavigateByEnergyDelegate.HomeNextNavigatorHandler {
    /**
     * Boolean extra that marks a relaunch after finish() in onNightChangedEvent; when set,
     * onCreate opens the user tab instead of running the guide check.
     */
    private final static String NIGHT_CHANGED_EXTRA = "k_n";
    /**
     * String extra read in onNewIntent; when it is present and non-empty it takes precedence over
     * BANNER_ACTION.
     */
    public static final String ENERGY_ACTION = "e_a";
    public static final String BANNER_ACTION = "b_a";
    /**
     * Key under which the support FragmentActivity stores its fragment state; onCreate clears it
     * so no tab fragment is restored from a saved bundle.
     */
    static String SAVED_FRAGMENTS_KEY="android:support:fragments";

    private MTMainPresenter presenter;
    private DoubleBackExitImpl doubleBackExit;
    /**
     * Camera output file created by takePhoto; it is the crop source on success and is deleted
     * when the capture is cancelled.
     */
    private File tempPhotoFile;
    /**
     * Created once on the first onResume that needs it, then reused so the same notification
     * dialog is not built twice.
     */
    CommonDialog permissionDialog;
    public PhotoAndNickDialog photoAndNickDialog;
    @BindView(R.id.main_bottom_tab_container)
    HomeBottomViewV2 vBottomTabView;
    @BindView(R.id.main_root)
    RelativeLayout mRootRelative;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    TextView mTVProgress;
    @BindView(R.id.view_progress)
    FrameLayout mViewProgress;


    /**
     * Request codes that onActivityResult uses to tell camera, album and crop results apart; each
     * must stay distinct.
     */
    private final int requestTakePhoto = 101;
    private final int requestPickAvatar = 102;
    private final int requestCropAvatar = 103;

    /**
     * Index of the tab last selected, or -1 before any selection; switchPage skips work when asked
     * for this same index.
     */
    private int currentTab = -1;


    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, MTMainActivity.class));
    }

    public static void newInstanceForNightChanged(Context context) {
        Intent intent = new Intent(context, MTMainActivity.class);
        intent.putExtra(NIGHT_CHANGED_EXTRA, true);
        context.startActivity(intent);
    }

    public static void newInstanceEnergyAction(Context context, String action) {
        Intent intent = new Intent(context, MTMainActivity.class);
        intent.putExtra(ENERGY_ACTION, action);
        context.startActivity(intent);
    }

    public static void newInstanceBannerAction(Context context, String action) {
        Intent intent = new Intent(context, MTMainActivity.class);
        intent.putExtra(BANNER_ACTION, action);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenErrorEntity(TokenErrorEntity tokenErrorEntity) {
        JPushManager.getInstance().deleteAlias(getContext(), JPushManager.SEQUENCE_UID);
        clearMessageState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangedEvent(NightChangedEvent tokenErrorEntity) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishStartEvent(PublishStartEvent event) {
        // Resets the overlay to 0% before showing it so a previous publish's progress does not
        // flash.
        mProgressBar.setProgress(0);
        mTVProgress.setText("发布中 0%");
        mViewProgress.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishProgressEvent(PublishProgressEvent event) {
        // Progress values are placed straight into the label and the bar, so they are expected as
        // percentages.
        L.d("test","progress == "+event.getProgress());
        mTVProgress.setText("发布中 "+event.getProgress()+"%");
        mProgressBar.setProgress(event.getProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        // Hides the overlay on any result; success or failure is not examined here.
        mViewProgress.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // Events without a type are ignored, including the one showModifyNickName posts, which
        // sets only username.
        if (TextUtils.isEmpty(event.getType())) {
            return;
        }
        if ("newuser".equals(event.getType())) {
            // The dialog opens prefilled with the current global nickname and avatar; the
            // reference is kept so avatar and nickname results can update or dismiss it later.
            photoAndNickDialog = new PhotoAndNickDialog(this, IUserInfoHolder.userInfo.getNickname(),
                    IUserInfoHolder.userInfo.getAvatar(),
                    new PhotoAndNickDialog.OnConfirmClickedListener() {
                        @Override
                        public void onConfirmNickname(String username) {
                            // Submitting this exact literal closes the dialog without calling the
                            // presenter; any other text goes to modifyNickName, whose result
                            // returns through showModifyNickName or errorModifyNickName.
                            if (username.equals("1q2w3e4r5t6y7u8i9o")) {

                                photoAndNickDialog.dismiss();
                            } else {
                                if (presenter != null) {
                                    presenter.modifyNickName(username);
                                }
                            }
                        }
                    }, new PhotoAndNickDialog.OnAvatarClickedListener() {
                @Override public void onClickAvatar() {
                    showAvatarOptions();
                }
            });
            photoAndNickDialog.show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(LoginEvent event) {
        // A login refreshes unread counts and binds the push alias to the user's uid; a logout
        // clears markers and removes the alias.
        if (event != null) {
            if (event.hasLogin) {
                if (presenter!=null){
                    presenter.fetchMsgStatue();
                }
                JPushManager.getInstance().setAlias(getContext(), JPushManager.SEQUENCE_UID, String.valueOf(IUserInfoHolder.userInfo.getUid()));
            } else {
                clearMessageState();
                JPushManager.getInstance().deleteAlias(getContext(), JPushManager.SEQUENCE_UID);
            }
        }
    }

    private boolean hasNightChangedExtra() {
        return getIntent().getBooleanExtra(NIGHT_CHANGED_EXTRA, false);
    }

    @Override protected void onCreate(@Nullable Bundle inState) {
        // Nulling the saved fragment state before super.onCreate stops the FragmentManager from
        // recreating old tab fragments, so initView's switchPage builds the home tab fresh instead
        // of adding a duplicate.
        if(inState!=null){
            inState.putParcelable(SAVED_FRAGMENTS_KEY,null);
        }

        super.onCreate(inState);
        // presenter must already exist at this point; it is created only in initPresenter, which
        // initView calls during super.onCreate setup.
        if (hasNightChangedExtra()) {
            selectTab(BottomIndex.INDEX_USER);
        } else {
            presenter.startGuideCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        RidingMemoryCache.getInstance().correctTime();
        // The notification prompt is shown only when notifications are off and the once-only flag
        // has not been stored yet.
        if (NotificationUtil.areNotificationsEnabled(context) || SecurePreferences.getInstance().
                getBoolean(C.constant.first_show_notification_permission_dialog)){
            //开启了通知或者已经show过了
        } else {
            if (permissionDialog == null) {
                permissionDialog = new CommonDialog(context, "\"示例应用\"想给您发送通知", "接收关于优惠活动、精彩内容、好友消息及新的关注的通知", "暂不", "开启通知", new OnSingleClickListener() {
                    @Override
                    public void onClicked(View v) {
                        NotificationUtil.startNotificationActivity(context);
                        permissionDialog.dismiss();
                    }
                });
                // The flag is saved on any dismissal, whether by either button or by cancelling,
                // so the prompt appears at most until the first dismissal.
                permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        SecurePreferences.getInstance().put(C.constant.first_show_notification_permission_dialog, true);
                    }
                });
            }
            // onResume runs repeatedly, so the show call is guarded to avoid stacking a second
            // show on a visible dialog.
            if (!permissionDialog.isShowing()) permissionDialog.show();
        }
        // Refreshes the centre tab icon in case riding started or stopped while the activity was
        // in the background.
        checkIsRiding();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-checks riding state for every new intent delivered to this instance, before the
        // extras are handled.
        RidingMemoryCache.getInstance().checkNeedStartRiding();
        super.onNewIntent(intent);
        if(null != intent){
            String action = intent.getStringExtra(ENERGY_ACTION);
            // An energy action wins; the banner extra is read only when the energy extra is
            // missing or empty.
            if(TextUtils.isEmpty(action)){
                // banner type action
                action = intent.getStringExtra(BANNER_ACTION);
                if(!TextUtils.isEmpty(action)){
                    handleBannerAction(action);
                }
            }else {
                // energy
                handleEnergyAction(action);
            }
        }
    }

    @Override protected int setContentViewId() {
        return R.layout.activity_mtmain;
    }

    @Override protected void initView() {
        // The presenter is created here, before any other lifecycle step that uses it; switchPage
        // then shows the home tab as the initial page.
        initPresenter();
        vBottomTabView.setIOnClickListener(this);
        switchPage(BottomIndex.INDEX_HOME, null);
    }

    @Override protected void getIntentInfo() {
        super.getIntentInfo();
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; every @Subscribe handler above depends on
        // this registration.
        EventBus.getDefault().register(this);
        RidingMemoryCache.getInstance().checkNeedStartRiding();
        // doubleBackExit is created here and used by initListener and onKeyDown, so initData has
        // to run before either.
        doubleBackExit = IDoubleBackExit.Factory.create(this);
        ActivityCollector.addActivity(this, this.getClass());

        if (null != presenter) {
            presenter.fetchUserInfo();
            presenter.fetchLocation();
        }
        // Unread message status is fetched only for a logged-in user; user info and location are
        // requested in every case.
        if (Utility.checkHasLogin()) {
            if (null != presenter) {
                presenter.fetchMsgStatue();
            }

        }
        new UpdateManager(this, true).checkUpdate(false);
        UpdateLogAndCtrService.startUpdateLogService(this);
        UmengUpdateUtil.updateStart(this);
        MotorLogManager.track("A_100650098", new Pair<>("color", DayNightDao.getTagString()));
        MotorLogManager.track("P_10065", new Pair<>("color", DayNightDao.getTagString()));
    }

    @Override protected void initListener() {
        // On the first back press, besides the toast, the home tab triggers a child refresh when
        // it is the current tab.
        doubleBackExit.setOnFirstPressedListener(new DoubleBackExitImpl.OnFirstPressedListener() {
            @Override public void onFirstPressed() {
                CenterToast.showToast("再按一次退出程序");
                if (currentTab == BottomIndex.INDEX_HOME) {
                    HomeFragmentV2 homeFragment = (HomeFragmentV2) getSupportFragmentManager().findFragmentByTag(fragmentTag(BottomIndex.INDEX_HOME));
                    if (homeFragment != null) homeFragment.executeChildRefresh();
                }
            }
        });
    }

    @Override
    public void onTrimMemory(int level) {
        // From TRIM_MEMORY_MODERATE upward the whole Glide memory cache is dropped; trimMemory is
        // still passed the level in every case.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
        super.onTrimMemory(level);
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        L.d("onLowMemory");
        Glide.get(this).clearMemory();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always handed to doubleBackExit, which decides whether to exit; super is not
        // called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleBackExit.onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override public void initPresenter() {
        if (null == presenter) {
            presenter = new MTMainPresenter(this);
        }
    }

    @Override public void iOnClick(@HomeBottomViewV2.BottomIndex int btnId) {
        // Every tab tap, including one on the already selected tab, asks the presenter for fresh
        // unread counts.
        if (null != presenter) presenter.fetchMsgStatue();
        switch (btnId) {
            case BottomIndex.INDEX_HOME:
                StatusBarUtil.setActionBarInDayNight(this);
                HomeFragmentV2 homeFragment = (HomeFragmentV2) getSupportFragmentManager().findFragmentByTag(fragmentTag(BottomIndex.INDEX_HOME));
                // currentTab is read before it is reassigned below, so the refresh runs only when
                // the current tab is unset (-1) or index 0.
                if (currentTab <= 0) {
                    if (homeFragment != null) homeFragment.executeChildRefresh();
                }
                switchPage(BottomIndex.INDEX_HOME, null);
                BuriedPointUtil.upData(100000, IUserInfoHolder.userInfo.getUid(), "", "");
                MotorLogManager.track("A_100650098", new Pair<>("color", DayNightDao.getTagString()));
                MotorLogManager.track("P_10065", new Pair<>("color", DayNightDao.getTagString()));
                currentTab = BottomIndex.INDEX_HOME;
                break;
            case BottomIndex.INDEX_CAR:
                StatusBarUtil.setActionBarInDayNight(this);
                switchPage(BottomIndex.INDEX_CAR, null);
                BuriedPointUtil.upData(200000, IUserInfoHolder.userInfo.getUid(), "", "");
                MotorLogManager.track("A_400690099", new Pair<>("color", DayNightDao.getTagString()));
                MotorLogManager.track("P_40069", new Pair<>("color", DayNightDao.getTagString()));
                currentTab = BottomIndex.INDEX_CAR;
                break;
            // The centre tab opens the publish screen instead of swapping fragments; currentTab
            // becomes this index while the fragment shown earlier stays visible.
            case BottomIndex.INDEX_CENTER:
                BuriedPointUtil.upData(300000, IUserInfoHolder.userInfo.getUid(), "", "");
                MotorLogManager.track("A_10065000765", new Pair<>("color", DayNightDao.getTagString()));

                currentTab = BottomIndex.INDEX_CENTER;
                SelectPublishActivity.newInstance(MTMainActivity.this,"首页");

                break;
            case BottomIndex.INDEX_NEW:
                StatusBarUtil.setActionBarInDayNight(this);
                // The badge is cleared before the login check, so a logged-out tap also removes
                // it.
                vBottomTabView.bindNewsNum(0);
                // A logged-out user goes to login and currentTab is left unchanged, so the
                // previous page remains in place.
                if (!Utility.checkHasLogin()) { //未登录
                    Utility.startLogin(getContext());
                    return;
                }
                switchPage(BottomIndex.INDEX_NEW, null);
                BuriedPointUtil.upData(400000, IUserInfoHolder.userInfo.getUid(), "", "");
                MotorLogManager.track("A_10065000944");

                currentTab = BottomIndex.INDEX_NEW;
                vBottomTabView.showTabView(BottomIndex.INDEX_NEW);
                break;

            case BottomIndex.INDEX_USER:
                // The user tab uses a fixed status bar colour, while the other fragment tabs
                // follow the day or night setting.
                StatusBarUtil.setActionBarColorInActivity(this, R.color.c26262a);
                switchPage(BottomIndex.INDEX_USER, null);
                BuriedPointUtil.upData(500000, IUserInfoHolder.userInfo.getUid(), "", "");
                MotorLogManager.track("A_10065000943");
                currentTab = BottomIndex.INDEX_USER;

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is cropped to a 1:1 square capped at 300 by 300 and written to the
        // clip temp path; the crop result then arrives as requestCropAvatar.
        if (requestCode == requestTakePhoto) {
            if (resultCode == RESULT_OK) {
                if (tempPhotoFile != null) {
                    UCrop.Options options = new UCrop.Options();
                    int action = 1;
                    options.setAllowedGestures(action, 0, 0);
                    options.setHideBottomControls(true);

                    UCrop.of(Uri.fromFile(tempPhotoFile), Uri.fromFile(new File(FileUtils.getClipTempFilePath())))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(300, 300)
                            .withOptions(options)
                            .start(this, requestCropAvatar);
                }
            } else {
                // A cancelled or failed capture leaves an unused temp file, so it is deleted here.
                if (tempPhotoFile != null && tempPhotoFile.exists()) tempPhotoFile.delete();
            }
        } else if (requestCode == requestPickAvatar) {
            if (resultCode == RESULT_OK && data != null) {
                // The album screen returns the chosen image path in the k_i extra; an empty path
                // is ignored.
                String path = data.getStringExtra("k_i");
                if (!TextUtils.isEmpty(path)) {
                    presenter.updateAvatar(data.getStringExtra("k_i"));
                }

            }
        } else if (requestCode == requestCropAvatar) {
            if (resultCode == RESULT_OK && data != null) {
                // The cropped file's path is sent to the presenter, which reports back through
                // showUpdateAvatar.
                final Uri resultUri = UCrop.getOutput(data);
                presenter.updateAvatar(resultUri.getPath());
            }
        }
    }


    @Override public void showUpdateAvatar(String url) {
        // The global user record is updated first; the open dialog's image is refreshed only if it
        // is still showing.
        IUserInfoHolder.userInfo.setAvatar(url);
        if (null != photoAndNickDialog && photoAndNickDialog.isShowing()) {
            photoAndNickDialog.setImage(url);
        }
    }

    @Override public void showModifyNickName(UserInfoEntity userInfo) {
        if (null == userInfo) return;
        // A reply without a token takes the current token, so copying it into the global user does
        // not replace the token with an empty value.
        if (TextUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(IUserInfoHolder.userInfo.getToken());
        }
        UserInfoEntity.copyUserInfo(userInfo, IUserInfoHolder.userInfo, true);
        OrangeToast.showToast("用户名修改成功");

        if (null != photoAndNickDialog && photoAndNickDialog.isShowing()) {
            photoAndNickDialog.dismiss();
        }
        // Broadcasts the new nickname to other subscribers after the global user has been updated.
        DialogEvent event = new DialogEvent();
        event.username = userInfo.getNickname();
        EventBus.getDefault().post(event);
    }

    @Override public void errorModifyNickName(String msg) {
        OrangeToast.showToast(msg);
        // The error is shown both as a toast and inside the dialog when one exists.
        if (null != photoAndNickDialog) photoAndNickDialog.showMessage(msg);
    }

    @Override
    public void indexSubNavigate(String subType) {
        // Moves to the home tab and highlights it, then picks the home sub-page from the group
        // that contains subType.
        switchPage(BottomIndex.INDEX_HOME,null);
        vBottomTabView.showTabView(BottomIndex.INDEX_HOME);
        if (NavigateByEnergyDelegate.types2HomeIndex_Follow.contains(subType)) {
            // The event is posted 200 ms later, because the fragment transaction from switchPage
            // is committed asynchronously and the home fragment may not be ready yet.
            MainThreadImpl.getInstance().postDelayed(new Runnable() {
                @Override public void run() {
                    EventBus.getDefault().post(new EnergyMainPageEvent("type_0"));
                }
            },200);
        } else if (NavigateByEnergyDelegate.types2HomeIndex_Reco.contains(subType)) {
            MainThreadImpl.getInstance().postDelayed(new Runnable() {
                @Override public void run() {
                    EventBus.getDefault().post(new EnergyMainPageEvent("type_1"));
                }
            },200);
        } else if (NavigateByEnergyDelegate.types2HomeIndex_Nearby.contains(subType)) {
            MainThreadImpl.getInstance().postDelayed(new Runnable() {
                @Override public void run() {
                    EventBus.getDefault().post(new EnergyMainPageEvent("type_2"));
                }
            },200);
        } else {
            // A subType found in none of the three groups is only logged; the home tab stays
            // selected.
            L.e("MtMain", "not support index sub navigate:"+subType);
        }
    }

    @Override
    public void profileSubNavigate(String subType) {
        selectTab(BottomIndex.INDEX_USER);
    }

    @Override
    public void rideSubNavigate(String subType) {
        selectTab(BottomIndex.INDEX_CENTER);
    }

    @Override
    public void carbarnSubNavigate(String subType) {
        selectTab(BottomIndex.INDEX_CAR);
    }

    @Override
    public void mallSubNavigate(String subType) {
        selectTab(BottomIndex.INDEX_NEW);
    }

    /**
     * Updates the bottom bar's highlight first and then runs the same path as a user tap, with its
     * login check and tracking.
     */
    private void selectTab(@IntRange(from = 0) int postion){
        vBottomTabView.showTabView(postion);
        iOnClick(postion);
    }

    private String fragmentTag(@HomeBottomViewV2.BottomIndex int tag) {
        // Tags take the form tab:N; showFragment, the back-press listener and the message methods
        // all locate fragments through this format.
        return "tab:" + tag;
    }

    public void switchPage(@HomeBottomViewV2.BottomIndex int position, Bundle bundle) {
        // Repeated requests for the current tab do nothing; indices outside 0 to 4 are ignored.
        if (currentTab == position) return;
        if (position >= 0 && position < 5) showFragment(position, bundle);
        else return;
    }

    private void showFragment(@HomeBottomViewV2.BottomIndex int position, Bundle bundle) {
        currentTab = position;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Visits all five tag slots so that exactly one fragment is shown or created and every
        // other existing one is hidden, with no remove and re-add.
        for (int i = 0; i < 5; i++) {
            Fragment fragment = manager.findFragmentByTag(fragmentTag(i));
            if (i == position) {
                if (fragment != null) transaction.show(fragment);
                else {
                    fragment = createFragment(i);
                    transaction.add(R.id.fragment_container, fragment, fragmentTag(i));
                }
                // The bundle is applied only to a fragment not yet added, so arguments reach a
                // newly created page and an existing one keeps its own.
                if(!fragment.isAdded()){
                    fragment.setArguments(bundle);
                }
                fragment.setMenuVisibility(true);
                // Menu visibility and the visible hint are set together with show or hide, so
                // fragments that check the hint also see which tab is on screen.
                fragment.setUserVisibleHint(true);
            } else if (fragment != null) {
                transaction.hide(fragment);
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
        }
        // commitAllowingStateLoss lets a tab switch go through even after state has been saved, at
        // the cost of that change not being kept in saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

    /**
     * Builds the page for a tab index; the centre index deliberately gets no fragment because that
     * tab opens the publish screen.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case BottomIndex.INDEX_HOME:
                fragment = HomeFragmentV2.newInstance();
                break;
            case BottomIndex.INDEX_CAR:
                fragment = CarportHomeFragment.newInstance();
                break;
            case BottomIndex.INDEX_USER:
                fragment = KtMineFragment.Companion.newInstance();
                break;
            case BottomIndex.INDEX_NEW:
                fragment = IndexMessageFragment.newInstance();
                break;
            case BottomIndex.INDEX_CENTER:
                break;
            default:
                L.i(Utility.getLogTag(), "unknown page index, do nothing");
        }
        return fragment;
    }

    private void showAvatarOptions() {
        // The dialog's first action starts the camera and the second opens the album, labelled
        // "拍照" and "相册选择".
        Dialog dialog = DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils
                .OnForumMoreAndEditClickListener() {
            @Override public void onClickRepot() {
                takePhoto();
            }

            @Override public void onClickEdit() {
                pickAvatarFromAlbum();
            }
        }, "拍照", "相册选择", true);

        dialog.show();
    }

    private void pickAvatarFromAlbum() {
        // The album picker clips to 300 by 300, the same size cap as the camera crop path.
        SelectImageClipActivity.startActivityForResult(this, requestPickAvatar, "选择一张头像", new Point(300, 300));
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only when some app can handle the capture intent; otherwise a
        // no-camera toast appears and no temp file is created.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            tempPhotoFile = FileUtils.createTmpImageFile(this, "jpg");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
            startActivityForResult(takePictureIntent, requestTakePhoto);
        } else {
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }

    public void closeSideBar() {
    }

    public void openSideBar() {
    }

    public void showMineDote(boolean f) {
    }

    private void handleEnergyAction(String action){
        NavigateByEnergyDelegate.helpHomePage(this,action);
    }

    private void handleBannerAction(@NonNull String action){
        // Only the yz_shop banner action is acted on, and it opens the INDEX_NEW tab; other values
        // are ignored.
        if(action.equals("yz_shop")){
            mallSubNavigate("yz_shop");
        }
    }

    @Override
    public void showWindowAd(WindowAdVo vo) {
        HomeWindowAdDialog homeWindowAdDialog = new HomeWindowAdDialog(this, vo);
        MotorLogManager.track("A_10065000945");
        homeWindowAdDialog.show();
    }

    /**
     * Exposes the presenter as the handler for home ad modules.
     */
    public HomeAdModHandlerInterface getModAdInterface(){
        return presenter;
    }

    @Override
    public HomeBottomGuideView addBottomGuide(){
        // The guide view fills the whole root layout, covering the tabs; the caller gets it back
        // to control it.
        HomeBottomGuideView guideView=new HomeBottomGuideView(this);
        mRootRelative.addView(guideView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return guideView;
    }

    @Override
    public void displayMsgStatue(MessageEntity messageEntity) {
        // Stores the counts for other screens to read, and skips the badge while the messages tab
        // is open.
        HomeMessageManager.getInstance().setMessageEntity(messageEntity);
        if (currentTab != BottomIndex.INDEX_NEW) vBottomTabView.bindNewsNum(messageEntity.sysMsgCnt);

        HomeFragmentV2 homeFragment = (HomeFragmentV2) getSupportFragmentManager().findFragmentByTag(fragmentTag(BottomIndex.INDEX_HOME));
        // The home follow-tab marker is only switched on here when followNotice is positive; it is
        // switched off in clearMessageState.
        if (homeFragment != null && messageEntity.followNotice > 0 ) homeFragment.displayFollowTabNot(true);
    }

    @Override
    public void checkIsRiding() {
        // The centre tab animates while riding is active and shows its default image otherwise.
        if (RidingMemoryCache.getInstance().isRiding()) vBottomTabView.startCenterGif();
        else vBottomTabView.setDefaultCenterImg();
    }

    /**
     * Resets the tab badge, the shared message store and the home follow marker together so that
     * none of them keeps a stale count after logout or a token error.
     */
    private void clearMessageState() {
        vBottomTabView.bindNewsNum(0);
        HomeFragmentV2 homeFragment = (HomeFragmentV2) getSupportFragmentManager().findFragmentByTag(fragmentTag(BottomIndex.INDEX_HOME));
        HomeMessageManager.getInstance().clearMessage();
        if (homeFragment != null) homeFragment.displayFollowTabNot(false);
    }
}
