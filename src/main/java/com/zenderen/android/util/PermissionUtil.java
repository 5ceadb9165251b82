/*
 * Opens the screen where the user can grant this app's permissions, choosing a vendor settings
 * activity by device manufacturer and otherwise falling back to the system app details page. It
 * also checks whether the camera can actually be opened and whether a location permission is
 * granted.
 */
package com.zenderen.android.util;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.zenderen.android.log.L;

import java.lang.reflect.Field;

public class PermissionUtil {
    private PermissionUtil() {
    }

    public static void startPermissionActivity(@NonNull Context context) {
        String manufacturer = DeviceUtil.getDeviceManufacturer();
        // Manufacturer names are compared exactly, including case.
        if (TextUtils.equals("Xiaomi", manufacturer)) {
            startMiuiPermissionActivity(context);
        } else if (TextUtils.equals("vivo", manufacturer)) {
            startVivoPermissionActivity(context);
        } else {
            startAppInfoActivity(context);
        }
    }

    /**
     * 小米权限管理
     */
    public static void startMiuiPermissionActivity(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        int miuiVersion = DeviceUtil.getMiuiVersion();
        L.w("MiuiVersion--》" + miuiVersion);


        // MIUI version 8 and above opens PermissionsEditorActivity; lower versions open
        // AppPermissionsEditorActivity.
        ComponentName componentName = miuiVersion >= 8 ? new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity")
                : new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_pkgname", context.getPackageName());
        try {
            // App details is started first and the MIUI editor after it. If the editor cannot
            // start, the catch opens app details again. An exception from this first call also
            // skips the editor.
            startAppInfoActivity(context);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 程序安装详情界面
            startAppInfoActivity(context);
        }

    }

    /**
     * vivo权限管理
     */
    public static void startVivoPermissionActivity(Context context) {
        Intent intent = new Intent();
        ComponentName componentName =
                new ComponentName("com.android.settings",
                        "com.android.settings.Settings");
        intent.setComponent(componentName);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Opens the main Settings component of com.android.settings, with this app's package name
        // passed as an extra.
        intent.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 程序安装详情界面
            startAppInfoActivity(context);
        }

    }

    /**
     * 是否能使用相机，或者是否有权限
     */
    public static boolean isCameraCanUse(Context context) {
        boolean canUse = true;
        final String tag = "lmsg";
        boolean hasPermission = PermissionChecker.checkSelfPermission(context.getApplicationContext(), Manifest.permission.CAMERA)
                == PermissionChecker.PERMISSION_GRANTED;
        L.d(tag, "check self permission:" + hasPermission);
        // Without the camera permission, the camera is never opened.
        if (!hasPermission) return false;
        Camera mCamera = null;

        try {
            mCamera = Camera.open();
            L.d(tag, "is camera null?" + (mCamera == null));
            // If Camera.open returned null, this line throws. The catch then sets canUse to false.
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            if (TextUtils.equals(DeviceUtil.getDeviceManufacturer(), "vivo")) {
                // On vivo, the private mHasPermission field of the camera is read. If it is false
                // or cannot be read, canUse becomes false.
                Field field = mCamera.getClass().getDeclaredField("mHasPermission");
                field.setAccessible(true);
                boolean result = (Boolean) field.get(mCamera);
                L.d("vivo 反射权限----" + result);
                if (!result) {
                    canUse = false;
                }
            }

        } catch (Exception e) {
            L.e(tag, e.getMessage());
            canUse = false;
            e.printStackTrace();
        } finally {
            // The camera is always released before returning, so the check leaves it free for
            // other users; errors while releasing are only logged.
            if (mCamera != null) {
                try {
                    mCamera.stopPreview();
                    mCamera.release();
                } catch (Exception e) {
                    L.d(tag, "exception when release");
                    e.printStackTrace();
                }
                mCamera = null;
            }
        }
        if (canUse) {
            L.d(tag, "camera can use");
        }
        return canUse;
    }

    /**
     * 打开 android 内部程序详情界面
     */
    public static void startAppInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Exceptions from startActivity are not caught here and reach the caller.
        context.startActivity(intent);
    }

    @Deprecated
    public static boolean isCameraAvailable(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // Reports whether camera hardware exists, not whether the permission is granted.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * just check,the result may not be accurate.
     */
    @Deprecated
    public static boolean checkLocation(Context context) {
        boolean isFineGranted = PermissionChecker.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;

        boolean isCoarseGranted = PermissionChecker.checkSelfPermission(context.getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;

        // Either the fine or the coarse location grant is enough.
        return isFineGranted || isCoarseGranted;
    }

}
