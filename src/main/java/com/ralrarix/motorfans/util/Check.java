/*
 * Static helpers for empty checks, camera and location readiness, the current user, and string and
 * number tests. checkGpsAndPermissionOpen reports through IGpsLocationCheckResult. It calls back
 * at once when GPS is off, or later from the AndPermission callbacks, and it can show a dialog in
 * either failure path. cameraIsCanUse shows a toast as a side effect whenever it returns false.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.PhoneUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Collection;
import java.util.List;

public class Check {

    /**
     * 检测list是否为空
     */
    public static boolean isListNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Null or empty boolean.
     *
     * @param collection the collection
     * @return the boolean
     */
    public static boolean nullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 检测相机权限是否开启
     */
    public static boolean cameraIsCanUse() {
        // The probe opens the camera and writes back its own parameters. Any exception marks the
        // camera unusable, including the one raised when Camera.open returns null on a device with
        // no back-facing camera.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // The camera is released whenever it was opened, even if reading or setting parameters
        // failed, so other code can open it afterwards.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isCanUse) {
            OrangeToast.showToast("您好，相机权限已被您关闭，请重新打开");
        }

        return isCanUse;
    }

    /**
     * 检测定位是否可用
     * 1.gps开关
     * 2.地理获取权限
     */
    public static void checkGpsAndPermissionOpen(@NonNull final Context context, String title, @NonNull final IGpsLocationCheckResult result) {
        // These fixed codes go to both logging helpers on every call, before either check runs.
        BuriedPointUtil.upData(100018);
        MotorLogManager.track("S_000000000013");
        // When GPS is off, the dialog is shown and onFailure fires right away; nothing is reported
        // again if the user then turns GPS on from settings.
        if (!PhoneUtil.isGpsOpen(context)) {
            //检测GPS开启
            ShowDialog showDailog = new ShowDialog(context, title, "取消", "去开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                }
            });
            showDailog.showDialog();
            result.onFailure();
        } else {//检测定位权限是否打开
            // Reached only with GPS on. The runtime request for the location group calls onSuccess
            // when granted, and onFailure followed by a dialog when denied.
            AndPermission.with(context)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            result.onSuccess();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            result.onFailure();
                            CommonDialog commonDialog = new CommonDialog(context, null, "开启骑行助手定位权限", "取消", "去开启",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BuriedPointUtil.upData(100017);
                                            MotorLogManager.track("A_100650436");
                                        }
                                    }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BuriedPointUtil.upData(100016);
                                    MotorLogManager.track("A_100650435");
                                    // Opens the permission settings screen through AndPermission
                                    // with request code -1, using the activity resolved from the
                                    // context.
                                    AndPermission.with(ApplicationContext.getActivityContext(context)).runtime().setting().start(-1);
                                }
                            });
                            commonDialog.showDialog();
                        }
                    }).start();
        }
    }

    /**
     * onSuccess is invoked only when GPS is on and the location permission is granted; every other
     * outcome uses onFailure.
     */
    public interface IGpsLocationCheckResult {
        void onSuccess();

        void onFailure();
    }

    public static boolean isCurrentUser(int userId) {
        // Compares against the uid in the static IUserInfoHolder.userInfo, so the result follows
        // whichever user that holder currently stores.
        return IUserInfoHolder.userInfo.getUid() == userId;
    }

    @Deprecated
    public static boolean checkIsLogin() {
        return Utility.checkHasLogin();
    }

    /**
     * 判断等包含空格和换行符是否为空
     */
    public static boolean isEmptyIncludeSpaceAndChangeLine(String str) {
        // 不传进正常字符时，直接返回为空
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        // 传入一些带空格的字符串，替换后为空字符串，返回为空
        if (TextUtils.isEmpty(str.replaceAll(" ", ""))) {
            return true;
        }

        // 传入一些带换行的字符串，替换后为空字符串，返回为空
        if (TextUtils.isEmpty(str.replaceAll("[ \n]", ""))) {
            return true;
        }

        // Only spaces and newline characters are stripped, so two spaces and a newline give true,
        // while a tab or carriage return counts as content and gives false.
        return false;
    }

    /**
     * 是否是偶数
     */
    public static boolean isOddNumber(int refNum) {
        // Tests the lowest bit: 4 & 1 is 0, so 4 gives true, and 7 & 1 is 1, so 7 gives false; in
        // two's complement -3 also has that bit set and gives false.
        return (refNum & 1) != 1;
    }

}
