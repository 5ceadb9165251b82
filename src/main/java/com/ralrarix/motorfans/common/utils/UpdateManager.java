/*
 * Asks the update endpoint whether a newer build exists, shows a forced or optional update dialog
 * when the server's version code exceeds the installed one, and fetches the APK with the system
 * DownloadManager into the public Downloads folder. checkUpdate sends the GET request; the
 * callback parses an AppUpdate and calls handleUpdateResult, which posts dialog display to the
 * main-thread handler. The dialog buttons call startDownload, which first reuses a running
 * download or a matching APK already on disk before enqueueing a new one. The download id is saved
 * to SharedPreferences so a later instance can still find that download, and release must be
 * called before the activity goes away.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.CommonDialogFragment;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.entity.AppUpdate;
import com.ralrarix.motorfans.event.UpdateCheckEvent;
import com.ralrarix.motorfans.http.HttpHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("all") public class UpdateManager {
    private static final String APP_UPDATE_PREFS_NAME = "PREF_NAME_APP_UPDATE";
    private static final String LAST_REQUEST_TIME_KEY = "PREF_KEY_LAST_REQUEST_TIME";
    private static final String APK_DOWNLOAD_URL_KEY = "PREF_KEY_APK_DOWNLOAD_URL";
    private static final String APK_FORCE_VERSION_KEY = "PREF_KEY_APK_FORCE_VERSION";
    private static final String APK_VERSION_KEY = "PREF_KEY_APK_VERSION";
    private static final String DOWNLOAD_TOKEN_KEY = "PREF_KEY_DOWNLOAD_TOKEN";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, the minimum gap isNeedRequestCheckUpdate waits between
     * checks.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private static final String FORCE_UPDATE_DIALOG_TAG = "TAG_FORCE_UPDATE_DIALOG";
    private static final String NORMAL_UPDATE_DIALOG_TAG = "TAG_NORMAL_UPDATE_DIALOG";
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a Looper thread such as the main thread where dialogs are shown.
     */
    private Handler handler = new Handler();


    private String downloadDir;
    private String apkFileName;
    private File   apkFile;
    private long   requestTime;
    /**
     * -1 means no known download; isDownloading only queries DownloadManager for ids above 0.
     */
    private long downloadId = -1;
    boolean autoCheck;

    private FragmentActivity activity;

    public UpdateManager(FragmentActivity activity, boolean autoCheck) {
        this.activity = activity;
        this.autoCheck = autoCheck;
        // The APK name is the package name plus ".apk", e.g. "com.ralrarix.motorfans.apk", so each
        // new download overwrites the same path.
        apkFileName = this.activity.getPackageName() + ".apk";
        // Without external storage, downloadDir and apkFile stay null; startDownload checks
        // availability again before it uses them.
        if (Utility.isExternalStorageAvailable()) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            apkFile = new File(downloadDir, apkFileName);
        }
        // Restores the id stored by startDownload, so a download begun by an earlier instance is
        // still seen as in progress.
        downloadId = getPrefs().getLong(DOWNLOAD_TOKEN_KEY, downloadId);
    }

    /**
     * Dismisses whichever update dialog is showing, found by its tag, then drops the activity
     * reference so pending runnables and showUpdateNoticeDialog bail out instead of touching a
     * dead activity.
     */
    public void release() {
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment normalDialog = (DialogFragment) fm.findFragmentByTag(NORMAL_UPDATE_DIALOG_TAG);
        if (normalDialog != null) {
            normalDialog.dismiss();
        }

        DialogFragment forceDialog = (DialogFragment) fm.findFragmentByTag(FORCE_UPDATE_DIALOG_TAG);
        if (forceDialog != null) {
            forceDialog.dismiss();
        }
        activity = null;
    }

    public void checkForceUpdate() {
        // Reaches the two-argument form with forceUpdate false and autoCheck true; whether the
        // dialog is forced is decided by the server's updatestatus, not by this call.
        checkUpdate(true);
    }

    public void checkUpdate(boolean autoCheck) {
        checkUpdate(false, autoCheck);
    }

    public void checkUpdate(boolean forceUpdate, final boolean autoCheck) {
        // Fallback package name, used only if the application-context lookup below throws.
        String            pkName  = "com.ralrarix.motorfans";
        try {
            pkName = ApplicationContext.getApplicationContext().getApplicationInfo().packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetBuilder        builder = OkHttpUtils.get();
        builder.addParams("model", "android");
        builder.addParams("packageName",pkName);
        // The "from=auto" parameter follows the constructor's autoCheck field, while the autoCheck
        // argument of this method only decides whether an up-to-date toast is shown.
        if (this.autoCheck){
            builder.addParams("from","auto");
        }
        builder.url(HttpHost.UPDATA);
        builder.build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                StringUtil.Error(activity, e);
            }

            // Empty bodies, responses that are not ok and responses without data are ignored
            // without feedback; only a parse or handling exception shows the network-error toast.
            public void parseResponse(String result, int id) {
                Log.i("ASDF", result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        AppUpdate update = Utility.getGson().fromJson(result, AppUpdate.class);
                        if (update != null) {
                            if (update.isOk()) {
                                if (update.data != null) {
                                    int    versionCode = update.data.code;
                                    String url         = update.data.path;
                                    handleUpdateResult(update.data.updatestatus, versionCode, url, autoCheck, update.data.remarks);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OrangeToast.showToast(R.string.network_error_try_again);
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after both success and error, so subscribers to UpdateCheckEvent
                // learn the check has finished whatever its outcome.
                EventBus.getDefault().post(new UpdateCheckEvent());
            }
        });

    }

    /**
     * Compares the installed version code with the remote one and posts the UI work to the
     * handler. Example: local 12, remote 13 shows a dialog; local 13, remote 13 shows the
     * up-to-date toast only when VersionNotice is true.
     */
    private void handleUpdateResult(final String updatestatus, final int remoteVersionCode, final String downloadUrl, final boolean VersionNotice, final String remark) {
        int           localVersionCode = Utility.getVersionCode(activity);
        StringBuilder logBuilder       = new StringBuilder();
        if (localVersionCode < remoteVersionCode) {
            logBuilder.append("显示普通更新对话框" + "\n");
            handler.post(new Runnable() {
                private boolean isActivityGone(Activity activity) {
                    return activity == null || activity.isDestroyed();
                }

                @Override
                public void run() {
                    if (isActivityGone(activity)) {
                        Debug.i("activity is destroyed, cannot display fragment;");
                        return;
                    }
                    try {
                        // Status "1" gives the forced, non-cancelable dialog; any other status
                        // gives the optional one.
                        if (updatestatus.equals("1")) {
                            showUpdateNoticeDialog(true, downloadUrl, remoteVersionCode, remark);
                        } else {
                            showUpdateNoticeDialog(false, downloadUrl, remoteVersionCode, remark);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            logBuilder.append("没有更新" + "\n");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (VersionNotice) {
                        OrangeToast.showToast(R.string.app_up_to_date);
                    }
                }
            });

        }
        Log.i("ASDF", logBuilder.toString());
    }

    /**
     * A file counts as downloaded only if it parses as an APK for this package, its version code
     * is at least the expected one and its signatures match the installed app. Example: expected
     * 13, file at 12 is deleted and false is returned; file at 14 with matching signatures returns
     * true. A file for another package is kept but still reports false.
     */
    private boolean isApkDownloaded(int expectVersionCode) {
        StringBuilder builder       = new StringBuilder();
        File          localFile     = new File(downloadDir, apkFileName);
        boolean       isExistApkFIle = false;
        if (localFile.exists()) {
            PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(localFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null && info.packageName.equals(MyApplication.getInstance().getPackageName())) {
                isExistApkFIle = info.versionCode >= expectVersionCode && hasInstalledAppSignatures(info);
                builder.append("downloaded apk file version code : " + info.versionCode + ", remoteVersion:" + expectVersionCode + "\n");
                // need redownload it
                if (!isExistApkFIle) {
                    localFile.delete();
                    builder.append("delete old file");
                }
            }
        }

        if (!isExistApkFIle) {
            builder.append("not download yet");
        }

        Debug.i(getLogTag(), builder.toString());
        return isExistApkFIle;
    }

    /**
     * Arrays.equals compares the signature arrays element by element in order; an archive with no
     * signatures, or a lookup failure for the installed package, yields false.
     */
    private boolean hasInstalledAppSignatures(PackageInfo archiveInfo) {
        try {
            PackageInfo installed = activity.getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installed.signatures != null && Arrays.equals(archiveInfo.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Looks up the saved id in DownloadManager; only pending or running counts, so paused, failed
     * or finished downloads, or an id DownloadManager no longer knows (no rows), return false. The
     * cursor is closed whether or not it had rows.
     */
    public boolean isDownloading() {
        boolean isDownloading = false;
        if (downloadId > 0) {
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query           query   = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor downloadCursor = downloadManager.query(query);
            if (downloadCursor != null && downloadCursor.getCount() > 0) {
                downloadCursor.moveToFirst();
                int status = downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                isDownloading = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING;
            }
            if (downloadCursor != null) {
                downloadCursor.close();
            }
        }
        return isDownloading;
    }

    /**
     * An empty or null remark falls back to the default notice text. In the forced dialog the
     * single button starts the download without dismissing, so the dialog stays up; in the
     * optional dialog "cancel" only dismisses and "update" starts the download then dismisses.
     */
    public void showUpdateNoticeDialog(Boolean forceUpdate, final String downloadUrl, final int remoteVersionCode, String remark) {

        if (activity == null) {
            Debug.i(getLogTag(), "Activity has been destroyed, cannot show dialog");
            return;
        }

        if (forceUpdate) {
            new CommonDialogFragment.Builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setDialogKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true for the back key consumes it, so the forced dialog
                            // cannot be backed out of.
                            return keyCode == KeyEvent.KEYCODE_BACK; // 拦截返回键
                        }
                    })
                    .showTitle(true)
                    .setTitleText(R.string.app_update_dialog_title_notice)
                    .setContentText(TextUtils.isEmpty(remark) ? MyApplication.getInstance().getResources().getString(R.string.app_update_dialog_msg_notice) : remark)
                    .setSingleButton(true)
                    .setSingleButtonText("立刻更新")
                    .setSingleButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment fragment, int position) {
                            startDownload(downloadUrl, remoteVersionCode);
                        }
                    })
                    .create()
                    .show(activity.getSupportFragmentManager(), FORCE_UPDATE_DIALOG_TAG);
        } else {
            new CommonDialogFragment.Builder()
                    .showTitle(true)
                    .setTitleText(R.string.app_update_dialog_title_notice)
                    .setContentText(TextUtils.isEmpty(remark) ? MyApplication.getInstance().getResources().getString(R.string.app_update_dialog_msg_notice) : remark)
                    // 设置左按钮
                    .setLeftButtonText("取消")
                    .setLeftButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment fragment, int position) {
                            fragment.dismiss();
                        }
                    })
                    // 设置右按钮
                    .setRightButtonText(R.string.app_update_dialog_btn_update)
                    .setRightButtonClickListener(new CommonDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(CommonDialogFragment fragment, int position) {
                            startDownload(downloadUrl, remoteVersionCode);
                            fragment.dismiss();
                        }
                    })
                    .create().show(activity.getSupportFragmentManager(), NORMAL_UPDATE_DIALOG_TAG);
        }
    }



    /**
     * Checks run in order: non-empty URL, storage available, no download already running, no valid
     * APK already present (which is installed directly), download provider enabled; only then is a
     * new request enqueued.
     */
    private void startDownload(String downloadUrl, int expectVersionCode) {
        Context        context = MyApplication.getInstance();
        if (TextUtils.isEmpty(downloadUrl)) {
            Debug.i(getLogTag(), "download url cannot be empty");
            return;
        }

        if (!Utility.isExternalStorageAvailable()) {
            Debug.i(getLogTag(), "" + "sdcard cannot be accessible, abort download");
            return;
        }

        if (isDownloading()) {
            OrangeToast.showToast(R.string.toast_downloading_apk_now);
            L.i(getLogTag(), "already downloading");
            return;
        }

        if (isApkDownloaded(expectVersionCode)) {
            Debug.i(getLogTag(), "already download complete, install the latest apk now");
            Utility.installApk(context, apkFile.getAbsolutePath());
            return;
        }

        // If the provider package is not found, getApplicationEnabledSetting throws
        // IllegalArgumentException and this initial value goes through the disabled test below
        // unchanged.
        int downloadProviderStatus = 2;
        try {
            downloadProviderStatus = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (IllegalArgumentException ignored) {

        }
        if (downloadProviderStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || downloadProviderStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED || downloadProviderStatus == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            OrangeToast.showToast("请打开系统下载器以保证APP正常更新！");
            try {
                // Opens the download provider's app-details screen so the user can enable it;
                // NEW_TASK is required because the context here is the application, not an
                // activity.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                //抛出异常就直接打开设置页面
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        Debug.i(getLogTag(), "downloadUrl=" + downloadUrl);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // No roaming, the APK MIME type, listed in the Downloads UI, and a notification shown
        // while running and after completion.
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(context.getString(R.string.app_name));

        // Makes sure the Downloads directory exists before DownloadManager writes there; the
        // mkdirs result is not checked.
        new File(downloadDir).mkdirs();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
        // The returned id is kept in the field for isDownloading, written to SharePrefrenceUtil
        // along with the local APK path, and committed synchronously to this class's prefs so the
        // constructor can read it back.
        downloadId = manager.enqueue(request);
        SharePrefrenceUtil.getInstance().keep("download_app", downloadId);
        SharePrefrenceUtil.getInstance().keep("local_apk", apkFile.getAbsolutePath());
        getPrefs().edit().putLong(DOWNLOAD_TOKEN_KEY, downloadId).commit();
        String urlMessage = "start download apk file, url -> " + downloadUrl + "\n";
        String versionMessage = "expectVersionCode:" + expectVersionCode + "\n";
        Debug.i(getLogTag(), urlMessage + versionMessage);
    }

    /**
     * True when more than a day has passed since the stored request time. Example: stored 25 hours
     * ago gives 90,000,000 > 86,400,000, so true; an absent key defaults to 0, so the first call
     * is always true.
     */
    public boolean isNeedRequestCheckUpdate() {
        return System.currentTimeMillis() - activity.getSharedPreferences(APP_UPDATE_PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_REQUEST_TIME_KEY, 0) > ONE_DAY_MILLIS;
    }

    /**
     * Uses the application context, so it works after release has cleared the activity; it is the
     * same prefs file by name that isNeedRequestCheckUpdate reads through the activity.
     */
    private SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(APP_UPDATE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Simple name of the runtime class, "UpdateManager" unless subclassed.
     */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

}
