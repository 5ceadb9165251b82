/*
 * Settings screen that connects each row to logging and navigation, shows the signed-in user, and
 * handles the day/night switch by restarting itself. onCreate binds the views, takes nightOnEnter
 * from the launch intent, and starts a version query through SettingApi whose answer drives the
 * version red dot, while onResume refreshes the user block. A night change relaunches the screen
 * with its scroll offset and the original mode, and onBackPressed compares that original mode with
 * the current one to choose between a plain back and a relaunch of the main screen. Both Rx
 * subscriptions and the EventBus registration are released in onDestroy.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.ui.share.MoreEvent;
import com.ralrarix.motorfans.common.utils.CleanCacheUtil;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.UpdateManager;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.AppUpdate;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.NightChangedEvent;
import com.ralrarix.motorfans.event.UpdateCheckEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class SettingActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * Intent extra keys passed only from restartWithScroll to onCreate: scroll offset, the night
     * mode from the first entry, and a flag that marks a self-restart.
     */
    private final static String KEY_SCROLL_Y = "y";
    private final static String KEY_NIGHT = "n";
    private final static String KEY_RESTORE = "f";

    /**
     * Subscription of the version query, disposed in onDestroy so that a late response does not
     * touch this activity's views.
     */
    Disposable updateDisposable;

    private SwitchCompat nightSwitch;
    private ScrollView scrollView;
    /**
     * Night mode that was active when the user first opened settings, carried across
     * self-restarts, so that onBackPressed can tell whether the mode really changed.
     */
    private boolean nightOnEnter;
    /**
     * Subscription of the database copy started by onVersionClicked, disposed in onDestroy.
     */
    private Disposable copyDbDisposable;
    private View medalRedDot;
    private View versionRedDot;
    private TextView userNameView;
    private MotorGenderView genderView;
    private LinearLayout loginUserLayout;
    private Button btnExit;

    /**
     * Starts a fresh SettingActivity that carries the scroll offset and the original night flag.
     * The caller finishes itself afterwards, and the new instance sees KEY_RESTORE, so it takes
     * the original mode from the extras instead of reading the setting that has just changed.
     */
    private static void restartWithScroll(Activity activity, int scrollY, boolean night) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(KEY_SCROLL_Y, scrollY);
        intent.putExtra(KEY_NIGHT, night);
        intent.putExtra(KEY_RESTORE, true);//for restore
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onUpdateCheckEvent and is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_setting);

        BarStyle1 barStyle1 = findViewById(R.id.setting_bar);
        barStyle1.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        barStyle1.setTitle("设置");

        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.linear_privacy).setOnClickListener(this);
        findViewById(R.id.linear_share).setOnClickListener(this);
        findViewById(R.id.linear_safe).setOnClickListener(this);
        findViewById(R.id.linear_about).setOnClickListener(this);
        findViewById(R.id.linear_agree).setOnClickListener(this);
        findViewById(R.id.linear_start).setOnClickListener(this);
        findViewById(R.id.linear_riding).setOnClickListener(this);
        medalRedDot = findViewById(R.id.view_medal_red_dot);
        versionRedDot = findViewById(R.id.view_version_red_dot);

        loginUserLayout = findViewById(R.id.ll_login_user);
        genderView = findViewById(R.id.iv_user);
        userNameView = findViewById(R.id.tv_name);
        findViewById(R.id.linear_feedback).setOnClickListener(this);
        findViewById(R.id.linear_update).setOnClickListener(this);
        btnExit = findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);
        findViewById(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.getInstance().updateLog("A_501120312");
                UserCenter.startActivity(SettingActivity.this);
            }
        });

        TextView tvVerDate = findViewById(R.id.id_app_vername);
        String appVersion = Utility.getRawVersionName(this);
        tvVerDate.setText("哈罗摩托 HALO MOTO  V" + appVersion);

        findViewById(R.id.ll_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVersionClicked(appVersion);
            }
        });

        // 设置夜间模式
        nightSwitch = findViewById(R.id.switch_night);
        // A self-restart after a night toggle keeps the mode from the first entry. A normal launch
        // records the current mode instead.
        if (getIntent().getBooleanExtra(KEY_RESTORE, false)) {//recreated after night mode change
            nightOnEnter = getIntent().getBooleanExtra(KEY_NIGHT, DayNightDao.isNight());
            final int y = getIntent().getIntExtra(KEY_SCROLL_Y, 0);
            // The scroll is posted because the ScrollView has no laid-out content yet in onCreate.
            // An offset of 0 needs no scroll.
            if (y != 0) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollBy(0, y);
                    }
                });
            }
        } else {//first time create, remember the current night mode
            nightOnEnter = DayNightDao.isNight();
        }
        // The checked state is set before the listener is attached, so this first setChecked does
        // not start a restart.
        nightSwitch.setChecked(DayNightDao.isNight());
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isNight) {
                MotorLogManager.getInstance().updateLog("A_50112000669",
                        new Pair<String, String>("tag", isNight ? "黑" : "白"));
                // Saves and applies the new mode, then restarts at the current scroll position.
                // nightOnEnter is passed, not the new value. Example: opened in day mode (false)
                // and switched to night, the new instance still holds false, so a later back press
                // sees a change.
                DayNightDao.setNight(isNight);
                DayNightDao.loadTheme();
                restartWithScroll(SettingActivity.this, scrollView.getScrollY(), nightOnEnter);
                overridePendingTransition(R.anim.anim_setting_activity_in, 0);
                // This instance is finished only after 350 ms, so it stays underneath while the
                // new one enters with its custom animation.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 350);
            }
        });
        MotorLogManager.getInstance().updateLog("P_50112");

        checkVersionUpdate();
    }

    /**
     * Requests the latest version info with model and package name as query parameters, and its
     * success callback updates the version dot. Separately, it shows medalRedDot from a stored
     * flag that defaults to true and is cleared by the about row.
     */
    private void checkVersionUpdate() {
        Map<String, String> param = new HashMap<>();
        param.put("model", "android");
        param.put("packageName", ApplicationContext.getApplicationContext().getApplicationInfo().packageName);
        updateDisposable = RetrofitClient.createApi(SettingApi.class)
                .fetchUpdateInfo(param)
                .compose(RxSchedulers.<AppUpdate.DataBean>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<AppUpdate.DataBean>() {
                    @Override
                    public void onSuccess(AppUpdate.DataBean appUpdate) {
                        updateVersionDot(appUpdate);
                    }
                });

        // The stored value is cast to boolean. The default of true keeps the dot visible until the
        // about row has been opened once.
        boolean showNewDot = (boolean) SharePrefrenceUtil.getInstance().read("key_setting_new_version", true);
        if (showNewDot) {
            medalRedDot.setVisibility(View.VISIBLE);
        } else {
            medalRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // A uid of 0 counts as signed out, which hides the exit button and the user block. This
        // runs on every resume, so coming back from the user center or a login redraws it.
        if (IUserInfoHolder.userInfo.getUid() == 0) {
            btnExit.setVisibility(View.GONE);
            loginUserLayout.setVisibility(View.GONE);
        } else {
            btnExit.setVisibility(View.VISIBLE);
            loginUserLayout.setVisibility(View.VISIBLE);
            userNameView.setText(IUserInfoHolder.userInfo.getUsername());
            genderView.setData(IUserInfoHolder.userInfo.getGender(), IUserInfoHolder.userInfo.getAvatar());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Each subscription is disposed only if it exists and is still live.
        if (null != copyDbDisposable && !copyDbDisposable.isDisposed()) {
            copyDbDisposable.dispose();
        }
        if (null != updateDisposable && !updateDisposable.isDisposed()) {
            updateDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 如果夜间模式改变了，直接闪回首页
        if (nightOnEnter == DayNightDao.isNight()) {
            super.onBackPressed();
        } else {
            EventBus.getDefault().post(new NightChangedEvent());
            // The main screen is relaunched 100 ms after the NightChangedEvent is posted, and then
            // this screen finishes.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MTMainActivity.newInstanceForNightChanged(SettingActivity.this);
                    finish();
                }
            }, 100);
        }
    }

    /**
     * Counts taps on the version row. It is reset only when a database copy reports its result.
     */
    private int clickCount = 0;

    /**
     * 版本号点击6下时复制数据库到SD卡，成功后提示版本号
     *
     * @param versionName for toast
     */
    private void onVersionClicked(final String versionName) {
        // Trace: taps 1 to 5 raise the count from 0 to 5. The sixth tap finds 5, starts the copy
        // on the io scheduler, and the count becomes 6. Further taps only keep counting until the
        // result resets it to 0.
        if (clickCount == 5) {
            copyDbDisposable = Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) {
                    // 复制数据库到SD卡
                    emitter.onSuccess(FileUtils.copyDb2Sdcard());
                }
            }).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            // The toast with the version name appears only when the copy returns
                            // true.
                            if (result) {
                                OrangeToast.showToast("当前版本号：" + versionName);
                            }
                            // The reset happens whether the copy succeeded or not, so another six
                            // taps are needed for the next copy.
                            clickCount = 0;
                        }
                    });
        }
        clickCount++;
    }

    /**
     * Hides the non-cancellable dialog that the update row shows. It stays up until an
     * UpdateCheckEvent arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheckEvent(UpdateCheckEvent event) {
        hideLoadingDialog();
    }

    /**
     * 登出账户
     */
    private void logout() {
        MotorLogManager.getInstance().updateLog("A_501120323");
        // Clears the stored user, broadcasts a signed-out LoginEvent, and closes the screen.
        UserInfoEntity.clearUserInfo();
        EventBus.getDefault().post(new LoginEvent(false)); // 发送事件
        CenterToast.showToast("退出成功");
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_share: // 分享应用
                More.of(new More.ShareConfig(
                        "哈罗摩托，摩托车爱好者的乐园",
                        "哈罗摩托，将摩旅进行到底！",
                        ConstantUtil.SHARE_LOGO_URL,
                        "https://app.example/download",
                        "other_detail", -1), new MoreEvent("A_501120322", "")).show(this);
                break;

            case R.id.linear_riding: // 骑行帮助
                WebActivityStarter.startHelp(this);
                break;

            case R.id.linear_privacy: // 隐私设置
                MotorLogManager.getInstance().updateLog("A_50112000719");
                PositionShareSettingActivity.newInstance(this);
                break;

            case R.id.linear_update: // 检查版本更新
                // Dialog without a cancel option, hidden by onUpdateCheckEvent.
                showNoCancelLoadingDialog("正在检测更新...");
                MotorLogManager.getInstance().updateLog("A_50112000718");
                new UpdateManager(this, false).checkUpdate(true);
                break;

            case R.id.linear_about: // 关于版本
                MotorLogManager.getInstance().updateLog("A_501120321");
                // Passes whether the dot is visible right now, then hides it and stores false, so
                // it stays hidden on later visits as well.
                WebActivityStarter.startAbout(this, medalRedDot.isShown());
                medalRedDot.setVisibility(View.GONE);
                SharePrefrenceUtil.getInstance().keep("key_setting_new_version", false);
                break;

            case R.id.linear_agree: // 用户协议
                MotorLogManager.getInstance().updateLog("A_501120316");
                WebActivityStarter.startUserAgreement(this, "用户协议");
                break;

            case R.id.linear_safe: // 账户安全
                MotorLogManager.getInstance().updateLog("A_501120314");
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;

            case R.id.linear_feedback: // 问题反馈
                MotorLogManager.getInstance().updateLog("A_501120318");
                DialogUtils.getForumMoreDialogAndEdit(SettingActivity.this,
                        new DialogUtils.OnForumMoreAndEditClickListener() {
                            @Override
                            public void onClickRepot() {
                                MotorLogManager.getInstance().updateLog("A_50112000726");
                                Intent i2 = new Intent(SettingActivity.this, FeedBackActivity.class);
                                startActivity(i2);
                            }

                            @Override
                            public void onClickEdit() {
                                MotorLogManager.getInstance().updateLog("A_50112000727");
                                WebActivityStarter.startCommonProblem(SettingActivity.this);
                            }
                        }, "吐槽反馈", "常见问题", true).show();
                break;

            case R.id.linear_start: // 前往应用市场
                MotorLogManager.getInstance().updateLog("A_501120324");
                // startActivity throws when no app handles the market URI, and the catch turns
                // that into a toast.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intentStart = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK opens the store in its own task.
                    intentStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentStart);
                } catch (Exception e) {
                    OrangeToast.showToast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;

            case R.id.btn_clear: // 清除缓存
                showNoCancelLoadingDialog("正在清理...");
                MotorLogManager.getInstance().updateLog("A_501120319");
                // The cache is cleared synchronously on the main thread. The dialog then stays for
                // a fixed 1000 ms before the success toast, which does not depend on any result
                // from clearAllCache.
                CleanCacheUtil.clearAllCache(getApplicationContext());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideLoadingDialog();
                        OrangeToast.showToast("清除缓存成功");
                    }
                }, 1000);
                break;

            case R.id.btn_exit:
                logout();
                break;

            default:
                break;
        }
    }

    /**
     * Plain launcher with no extras, so the new instance records the current night mode as its
     * entry mode.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Shows the dot when the server code is higher than the installed one. Example: installed 120
     * and server 121 shows it, while installed 121 and server 121 hides it.
     */
    private void updateVersionDot(AppUpdate.DataBean appUpdate) {
        if (Utility.getVersionCode(SettingActivity.this) < appUpdate.code) {
            versionRedDot.setVisibility(View.VISIBLE);
        } else {
            versionRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Retrofit endpoint whose path fixes the action parameter, while the QueryMap adds model and
     * packageName from checkVersionUpdate.
     */
    public interface SettingApi {
        // api/forum/public/motorotherController.do?action=20082&model=android&packageName=com
        @GET("forum/public/motorotherController.do?action=20082")
        Flowable<Result<AppUpdate.DataBean>> fetchUpdateInfo(@QueryMap Map<String, String> stringMap);
    }
}
