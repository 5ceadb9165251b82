/*
 * Builds and shows a dialog asking whether to start downloading and installing an app, and passes
 * the choice to one DownloadTipResultListener as true or false. The dialog is a stock AlertDialog
 * when ADMobGenSDK reports a zero download-tip layout resource, and a ConfirmDialog otherwise.
 * Each builder stores the dialog weakly for reuse and strongly in builtDialog for the show call
 * that follows. Later show calls reuse that dialog while the weak reference still holds it, and
 * releaseDialog drops it so the next call builds afresh.
 */
package cn.ixdania.admobgensdk.ad.downloadtip;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.biz.widget.ConfirmDialog;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import java.lang.ref.WeakReference;

/**
 * 显示下载提醒的Dialog协助类
 *
 */
public class DownloadTipDialogHelper {

    private WeakReference<Dialog> dialogRef;
    // Holds a just-built dialog strongly until the show call has taken it.
    private Dialog builtDialog;
    private DownloadTipResultListener resultListener;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;

    public DownloadTipDialogHelper() {
        this(true, true);
    }

    public DownloadTipDialogHelper(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    //设置下载结果的监听
    public void setDownloadTipResultListener(DownloadTipResultListener resultListener) {
        this.resultListener = resultListener;
    }

    //显示下载提醒Dialog
    public void showDownloadTipDialog(Activity activity) {
        // The existing dialog is shown again with its original listeners. A new one is built only
        // when none was built yet, it has been collected, or releaseDialog cleared the reference.
        Dialog dialog = dialogRef == null ? null : dialogRef.get();
        if (dialog == null) {
            // A resource id of zero means no custom layout is set, so the built-in dialog with
            // fixed Chinese texts is used.
            if (ADMobGenSDK.instance().getDownLoadTipLayoutRes() == 0) {
                showAlertDialog(activity);
            } else {
                showCustomDialog(activity);
            }
            dialog = builtDialog;
            // Clearing builtDialog after taking it leaves the weak reference as the helper's only
            // hold on the dialog.
            builtDialog = null;
        }
        // This relies on the builder call above having just set builtDialog.
        dialog.show();
    }

    //关闭Dialog
    public void dismissDialog() {
        // Does nothing when no dialog was built or it has been collected. The reference is kept,
        // so a later show reuses the dismissed dialog.
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
        }
    }

    public void releaseDialog() {
        dismissDialog();
        // Dropping the reference forces the next showDownloadTipDialog to build a new dialog.
        dialogRef = null;
    }

    private void showCustomDialog(Activity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setCancelable(cancelable);
        confirmDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        confirmDialog.setOnNegativeClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog closes before the result is reported. Each callback reads
                // resultListener at click time, so a listener set after building still receives
                // the result.
                dismissDialog();
                if (null != resultListener) {
                    resultListener.onDownloadTipResult(false);
                }
            }
        });
        confirmDialog.setOnPositiveClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissDialog();
                if (null != resultListener) {
                    resultListener.onDownloadTipResult(true);
                }
            }
        });
        // The weak reference lets later calls reuse this dialog without the helper keeping it
        // alive.
        dialogRef = new WeakReference<>(confirmDialog);
        builtDialog = confirmDialog;
    }

    private void showAlertDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("下载安装提示");
        builder.setMessage("是否开始下载安装这个APP？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No dismissDialog call here, because AlertDialog buttons close the dialog
                // themselves when clicked.
                if (null != resultListener) {
                    resultListener.onDownloadTipResult(false);
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != resultListener) {
                    resultListener.onDownloadTipResult(true);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        // The default constructor sets both flags to true. With no cancel listener, a back press
        // or outside touch closes the dialog without calling resultListener.
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogRef = new WeakReference<Dialog>(alertDialog);
        builtDialog = alertDialog;
    }

    public interface DownloadTipResultListener {
        void onDownloadTipResult(boolean result);
    }
}
