/*
 * Runs the app's launch screen and acts as the view for SplashPresenter, which picks where to go
 * next by calling one of the navigate2 methods. onCreate first drops out if the activity is not
 * the task root; otherwise it builds the presenter, fills the shared tracking record on
 * MyApplication with device and app data, re-sends tracking events saved earlier, logs today's
 * launch time, asks for the home labels and resumes the ad timers. onStart then starts the
 * presenter, so the presenter must exist before the activity becomes visible. Each navigation
 * starts the next screen and finishes this one, and the loading and error callbacks of
 * IApiRequestView do nothing here.
 */
package com.ralrarix.motorfans.modules.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;

import cn.ixdania.admobgensdk.common.TimersManager;

import com.zenderen.android.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.AdActivity;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdPreloadActivitySupport;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.data.push.helper.PushUtil;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.entity.BuriedPointEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.MineMsgFactory;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.milero.log.util.MemoryUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SplashActivity extends Activity
        implements MobAdPreloadActivitySupport,Contact.View
{


    /**
     * Set only in initPresenter; it stays null when onCreate returns early.
     */
    Contact.Presenter presenter;

    /**
     * Replaced by the list parsed from saved preferences when one exists.
     */
    List<BuriedPointEntity> buriedPoints = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Logs "1" when notifications are enabled for the app and "2" when they are not, on every
        // resume.
        String status = PushUtil.isNotificationEnabled(this)?"1":"2";
        MotorLogManager.getInstance().updateLog("S_00000000000025",new Pair<>("status",status));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus state through, so bars are hidden again each time the window regains
        // focus.
        StatusBarUtil.hideActionBarAndNavigation(hasFocus,this);
    }

    @Override
    public void onBackPressed() {
        // 阻止启动页点击返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already sits below this one in the task, the splash sends one
        // tracking event and closes without building the presenter or running any launch steps.
        if(!isTaskRoot()){//判断该Activity是不是任务栈的根Activity
            BuriedPointUtil.upData(501003, IUserInfoHolder.userInfo.getUid(),"","");
            finish();
            return;
        }
        // Must come before fetchHomeLabelList below and before onStart, both of which call the
        // presenter.
        this.initPresenter();
        reportFirstOpen();

        /**
         * 埋点信息记录（数据中心）
         */
        MyApplication.buriedPoint.deviceId = MemoryUtil.getImei(this);

        // Together with deviceId above, these fill the shared record before the launch event below
        // is sent.
        MyApplication.buriedPoint.model = PhoneUtil.getSysMODEL();
        MyApplication.buriedPoint.pkg = MyApplication.channelName;
        MyApplication.buriedPoint.netEnv = PhoneUtil.GetNetype(this);
        MyApplication.buriedPoint.client = PhoneUtil.getAppVersionName(this);

        /**
         * 启动埋点
         */
        BuriedPointUtil.upData(501001, IUserInfoHolder.userInfo.getUid(),"","");

        MineMsgFactory.getInstance().setMineMsgVaue("1");

        // Saved tracking events are stored as a JSON array under "BURIED_POINT"; a null or empty
        // string means there is nothing to resend.
        String historyBuriedPoint = (String) SharePrefrenceUtil.getInstance().read("BURIED_POINT",null);
        if (historyBuriedPoint != null && !historyBuriedPoint.equals("")){
            Type type = new TypeToken<ArrayList<BuriedPointEntity>>() {}.getType();
            buriedPoints = new Gson().fromJson(historyBuriedPoint, type);
            // Gson may yield null or an empty list, and only a list with entries is uploaded.
            if (buriedPoints != null && buriedPoints.size() != 0){
                BuriedPointUtil.upData(buriedPoints);
            }
        }

        // Locale.US keeps the digits of the day key ASCII, so the same day always maps to the same
        // preference key.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis()));

        long activityBeginTime = System.currentTimeMillis();

        //记录活跃时间
        if (SharePrefrenceUtil.getInstance().read(date +"",null)==null){
            SharePrefrenceUtil.getInstance().keep(date + "",activityBeginTime);
        }else {
            String temp = String.valueOf((Object) SharePrefrenceUtil.getInstance().read(date+"",null));
            temp = temp + "," +activityBeginTime;
            SharePrefrenceUtil.getInstance().keep(date + "",temp);
        }

        // The presenter makes this request; the ad fetch and the navigation choice happen in the
        // presenter, not here.
        presenter.fetchHomeLabelList(this);//拉取标签
        TimersManager.instance().resumeTimes();//恢复广告计时器工作

    }
    private void reportFirstOpen(){
        WebApi.Track.reportFirstOpenToday(IUserInfoHolder.userInfo.getUid(),new MyCallBack.Empty());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen starts the presenter again.
        presenter.start();
    }

    @Override
    public void cancelLoadingDialog() {
        // empty
    }

    @Override
    public void navigate2GuidePage() {
        Intent intent = new Intent(this,IndexActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigate2MainPage() {
        MTMainActivity.newInstance(this);
        finish();
    }

    @Override
    public void navigate2AdPage(AdEntity entity) {
        AdActivity.start(this,entity);
        finish();
    }

    @Override
    public void navigate2ModAdPage() {
        ThirdPartyAdActivity.newInstance(this);
        finish();
    }

    @Override
    public File filesDir() {
        return getFilesDir();
    }

    /*******************************  Method *******************************/

    /**
     * 实现MobAdPreloadActivitySupport
     * @return null
     */

    @Override
    public Set<Integer> supportedAdType() {
        // Returns null rather than a set, as the interface comment says.
        return null;
    }

    /*******************************  Inner Method  *******************************/
    /**
     * 初始化Presenter
     * ps:注意一定要先初始化presenter
     */
    protected void initPresenter() {
        // The presenter gets the shared background executor and main-thread handle, then this
        // activity as its view.
        presenter = new SplashPresenter(ThreadExecutor.getInstance(), MainThreadImpl.getInstance());
        presenter.bindView(this);
    }

    @Override
    public void finish(){
        super.finish();
        // Every finish, including those inside the navigate methods, fades this screen out.
        overridePendingTransition(R.anim.activity_fake, R.anim.activity_out_alpha);
    }


    @Override
    public void startActivity(Intent intent){
        super.startActivity(intent);
        // Every screen opened from here slides in from the right.
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    @Override
    @Nullable
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public void showNetErrorMsg(int msgId) {

    }

    @Override
    public void showNetErrorMsg(String msg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void showUnCancelableLoadingDialog(String msg) {

    }

    @Override
    public void showNoticeMsg(String msg, int code) {

    }

    @Override
    public void showNoticeMsg(int msgId, int code) {

    }
}
