/*
 * Turns each action on the "mine" page into a screen launch from one host Activity. Login,
 * settings and account security open straight away. Every other action builds a chain on the
 * shared CheckableJobs instance with a HasLoginCheckJob, and only inside the chain's
 * all-checks-legal callback does it log a tracking event (for some actions) and start the target
 * screen. The delegate keeps no state besides the Activity, which serves both as the launch
 * context and as the Activity given to each login check. User ids are read from
 * IUserInfoHolder.userInfo when the callback runs, not when the action is triggered.
 */
package com.ralrarix.motorfans.modules.mine.index;

import android.app.Activity;
import android.content.Context;

import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.mall.YouZanActivity;
import com.ralrarix.motorfans.medal.MedalListActivity;
import com.ralrarix.motorfans.mine.MyFollowActivity;
import com.ralrarix.motorfans.mine.MyQrCodeActivity;
import com.ralrarix.motorfans.mine.ScanActivity;
import com.ralrarix.motorfans.mine.SettingActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.activities.JoinedActActivity;
import com.ralrarix.motorfans.modules.mine.collect.CollectionsPageActivity;
import com.ralrarix.motorfans.modules.mine.follow.FollowsPageActivity;
import com.ralrarix.motorfans.modules.mine.history.MyViewHistoryActivity;
import com.ralrarix.motorfans.modules.mine.record.PublishRecordsActivity;
import com.ralrarix.motorfans.modules.mine.security.AccountSecurityActivity;
import com.ralrarix.motorfans.modules.ride.record.TracesActivity;

final class MineNavigationDelegate implements Contact.NavigationDelegate {

    /**
     * The host screen, held for the delegate's lifetime and passed to every launcher and login
     * check.
     */
    private Activity activity;

    public MineNavigationDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the same object as activity, typed as Context for launchers that only need a
     * Context.
     */
    private Context getContext(){
        return this.activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void navigate2Login() {
        // The event is logged before the login screen is started, so it is recorded on every call.
        MotorLogManager.track("A_501100308");
        Utility.startLogin(getActivity());
    }

    @Override
    public void navigate2Setting() {
        // Settings open with a tracking event but no login check.
        MotorLogManager.track("A_501100296");
        SettingActivity.startActivity(getActivity());
    }

    @Override
    public void navigate2AccountSecurity() {
        // Opens with no login check and no tracking event, unlike the other account screens below.
        AccountSecurityActivity.startActivity(getActivity());
    }

    @Override
    public void navigate2MyQrCode() {
        // Pattern shared by the gated actions: next() queues a login check bound to the host
        // Activity, onAllCheckLegal registers what to run once the chain reports every check
        // legal, and start() runs the chain. Tracking sits inside the callback, so the event is
        // logged together with the launch rather than at tap time.
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_501100298");
                        MyQrCodeActivity.startActivity(getActivity());
                    }
                }).start();
    }

    @Override
    public void navigate2QrCodeScanActivity() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_501100299");
                        ScanActivity.startActivity(getActivity());
                    }
                }).start();
    }

    @Override
    public void navigate2MyFlavor() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_501100301");
                        // The follows page is launched through actionStart rather than a
                        // startActivity helper.
                        FollowsPageActivity.actionStart(getActivity());
                    }
                }).start();

    }

    @Override
    public void navigate2MyFans() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_501100302");
                        // Opens MyFollowActivity for the current user's uid, read through
                        // getUserId after the login check, with a fixed third argument of 1.
                        MyFollowActivity.startActivity(getContext(), getUserId(), 1);
                    }
                }).start();
    }

    @Override
    public void navigate2MedalCenter() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_501100304");
                        // Reads the uid straight from IUserInfoHolder.userInfo; this is the same
                        // value getUserId returns.
                        MedalListActivity.newInstance(getContext(), IUserInfoHolder.userInfo.getUid());
                    }
                }).start();
    }

    @Override
    public void navigate2MyPublish() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_50110000947");
                        // Publish records are opened for the current user's uid, read at callback
                        // time.
                        PublishRecordsActivity.startActivity(getActivity(), IUserInfoHolder.userInfo.getUid());
                    }
                }).start();
    }

    @Override
    public void navigate2RideNotes() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // Launches without logging a tracking event.
                        TracesActivity.startActivity(getActivity());
                    }
                }).start();
    }

    @Override
    public void navigate2MyCollections() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_50110001009");
                        CollectionsPageActivity.startActivity(getActivity());
                    }
                }).start();

    }

    @Override
    public void navigate2MyOrder() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // The order page is opened through the web starter rather than a native
                        // screen.
                        WebActivityStarter.startMyOrder(getActivity());
                    }
                }).start();
    }

    @Override
    public void navigate2ViewHistory() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_50110001010");
                        // History is opened with the Context view of the host, after a tracking
                        // event.
                        MyViewHistoryActivity.startActivity(getContext());
                    }
                }).start();
    }

    @Override
    public void navigate2Activities() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // Launches without a tracking event.
                        JoinedActActivity.startActivity(getContext());
                    }
                }).start();
    }

    @Override
    public void navigate2MyBag() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        WebActivityStarter.startMyBag(getActivity());
                    }
                }).start();
    }

    @Override
    public void navigate2MyCoupon() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // Opens the coupon list inside the mall web screen at a fixed page
                        // address; the uid is not passed.
                        YouZanActivity.newInstance(getContext(), "https://h5.youzan.com/wscump/coupon/list?kdtId=42366396");
                    }
                }).start();
    }

    @Override
    public void navigate2H5Certifies() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        WebActivityStarter.startAllAuthentication(getContext());
                    }
                }).start();
    }

    @Override
    public void navigate2MotorCertify() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // The second argument is passed as null here.
                        WebActivityStarter.startMotorAuthentication(getContext(), null);
                    }
                }).start();
    }

    @Override
    public void navigate2MyShops() {
        CheckableJobs
                .getInstance()
                .next(new HasLoginCheckJob(getActivity()))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        // Shops open through the web starter with the Context view of the host.
                        WebActivityStarter.startMyShops(getContext());
                    }
                }).start();
    }

    /**
     * Read on demand, so it reflects whoever is logged in when the check chain succeeds.
     */
    private int getUserId(){
        return IUserInfoHolder.userInfo.getUid();
    }


}
