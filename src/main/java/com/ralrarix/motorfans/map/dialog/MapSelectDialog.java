/*
 * Lets the user open a place in an installed third-party map app. show() fills
 * installedMapPackages by probing for AMap and Baidu Map. showMapChooser() then turns that list
 * into buttons on a bottom sheet. A button press reports the choice to the optional
 * IItemClickCallBack, launches the app through its URI scheme and dismisses the sheet. The stored
 * latLng is passed unchanged to AMap and converted from GCJ-02 to BD-09 for Baidu.
 * SimpleItemClickImpl is a ready-made callback that forwards each choice to the tracking log.
 */
package com.ralrarix.motorfans.map.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MapSelectDialog {
    /**
     * Optional; every call site checks it for null, so a null callback only turns off reporting.
     */
    protected IItemClickCallBack mItemClickCallBack;
    private Activity activity;
    private String locationName;
    private LatLng latLng;

    /**
     * These three fields are final and initialised with literals, which makes them compile-time
     * constants; that is what allows them to appear as case labels in the string switches below.
     */
    private final String amapPackage = "com.autonavi.minimap";
    private final String baiduPackage = "com.baidu.BaiduMap";
    private final String tencentPackage = "com.tencent.map";
    /**
     * Holds the installed packages in probe order; the button slots in showMapChooser are filled
     * by index from it.
     */
    private List<String> installedMapPackages;

    public MapSelectDialog(Activity activity, String locationName, LatLng latLng, IItemClickCallBack mItemClickCallBack) {
        this.activity = activity;
        this.locationName = locationName;
        this.latLng = latLng;
        this.mItemClickCallBack = mItemClickCallBack;
        installedMapPackages = new ArrayList<>();
    }

    /**
     * Only AMap and Baidu are probed. If neither is installed, a toast replaces the dialog. The
     * list is rebuilt on each call.
     */
    public void show() {
        // Clearing first keeps a second show() from adding duplicate entries.
        installedMapPackages.clear();
        addIfInstalled(amapPackage);
        addIfInstalled(baiduPackage);
        if (installedMapPackages.size() > 0) {
            showMapChooser();
        } else {
            OrangeToast.showToast("请先安装高德或者百度地图！");
        }
    }

    private void addIfInstalled(String packageName) {
        if (AppUtil.isAppInstalled(activity, packageName)) {
            installedMapPackages.add(packageName);
        }
    }

    /**
     * Reports the chosen label before launching the app, so tracking still records the choice when
     * the launch fails. A package not matched by any case does nothing.
     */
    private void onMapPackageSelected(String packageName) {
        switch (packageName) {
            case amapPackage:
                if (mItemClickCallBack != null) {
                    mItemClickCallBack.onItemClick(Pair.create("tag", "高德地图"));
                }
                openAmap();
                break;
            case baiduPackage:
                if (mItemClickCallBack != null) {
                    mItemClickCallBack.onItemClick(Pair.create("tag", "百度地图"));
                }
                openBaiduMap();
                break;
            case tencentPackage:
                if (mItemClickCallBack != null) {
                    mItemClickCallBack.onItemClick(Pair.create("tag", "腾讯地图"));
                }
                openTencentMap();
                break;
        }
    }

    /**
     * Returns an empty string for any package outside the three constants.
     */
    private String getMapLabel(String packageName) {
        switch (packageName) {
            case amapPackage:
                return "高德地图";
            case baiduPackage:
                return "百度地图";
            case tencentPackage:
                return "腾讯地图";
        }
        return "";
    }

    /**
     * The place name is URI-encoded so spaces or '&' in it cannot break the query string. The
     * latitude and longitude are appended as plain doubles.
     */
    private void openAmap() {
        Intent intent = new Intent();
        intent.setPackage(amapPackage);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=mf&poiname=" + Uri.encode(locationName) + "&lat=" + latLng.latitude + "&lon=" + latLng.longitude + "&dev=0"));

        // A null resolveActivity means no activity handles the intent. The user sees a toast, and
        // a handled exception is sent to Bugly instead of letting startActivity throw.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            OrangeToast.showToast("抱歉，无法打开高德地图!");
            CrashReport.postCatchedException(new NullPointerException("map can not open!"));
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * This intent sets no package, so any app that handles the baidumap scheme can answer it. The
     * catch also covers failures in the coordinate conversion, which show the same toast.
     */
    private void openBaiduMap() {
        try {
            // The returned array is read as [latitude, longitude], which is the order the location
            // parameter uses.
            double[] locations = GpsUtil.gcj02_To_Bd09(latLng.latitude, latLng.longitude);
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/marker?location=" + locations[0] + "," + locations[1] + "&title=" + Uri.encode(locationName)));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                OrangeToast.showToast("抱歉，无法打开百度地图!");
                CrashReport.postCatchedException(new NullPointerException("map can not open!"));
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            OrangeToast.showToast("抱歉，无法打开百度地图!");
            CrashReport.postCatchedException(e);
        }
    }

    private void openTencentMap() {

    }

    /**
     * Each bound button gets its label from the package and, when tapped, runs the selection
     * before closing the dialog.
     */
    private void bindMapButton(final Dialog dialog, Button button, final String packageName) {
        button.setVisibility(View.VISIBLE);
        button.setText(getMapLabel(packageName));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapPackageSelected(packageName);
                dialog.dismiss();
            }
        });
    }

    /**
     * Requires at least one installed package, because get(0) is called unconditionally; show()
     * guarantees this. Buttons are filled in list order. With only Baidu installed, the list is
     * [baidu], so button1 reads 百度地图 and buttons 2 and 3 are left untouched.
     */
    private void showMapChooser() {
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.forum_more_dialog, null);

        Button button1 = (Button) view.findViewById(R.id.btn_report);
        Button button2 = (Button) view.findViewById(R.id.btn_edit);
        Button button3 = (Button) view.findViewById(R.id.btn_delete);
        Button button4 = (Button) view.findViewById(R.id.btn_cancel);

        bindMapButton(dialog, button1, installedMapPackages.get(0));
        if (installedMapPackages.size() > 1) {
            bindMapButton(dialog, button2, installedMapPackages.get(1));
        }
        if (installedMapPackages.size() > 2) {
            bindMapButton(dialog, button3, installedMapPackages.get(2));
        }

        // The fourth button acts as cancel and reports "取消" through the callback. Dismissing with
        // back or an outside touch closes the sheet without any callback.
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickCallBack != null) {
                    mItemClickCallBack.onItemClick(Pair.create("tag", "取消"));
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        // These settings make the dialog a full-width sheet that slides in from the bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The pair's first element is always "tag" and its second is the label that was chosen.
     */
    public interface IItemClickCallBack {
        void onItemClick(@NonNull Pair<String, String> tag);
    }

    /**
     * Builds the argument array for MotorLogManager.track. The extra pairs come first and the
     * chosen item is last. With two extra pairs, the array holds three entries and the item sits
     * at index 2.
     */
    public static class SimpleItemClickImpl implements IItemClickCallBack {
        private String trackName;
        private Pair<String, String>[] extraPairs;

        @SafeVarargs
        public SimpleItemClickImpl(String trackName, @NonNull Pair<String, String>... extraPairs) {
            this.trackName = trackName;
            this.extraPairs = extraPairs;
        }

        @Override
        public void onItemClick(@NonNull Pair<String, String> item) {
            Pair[] pairs;
            // An empty varargs call gives a zero-length array, and an explicit null is also
            // possible; in both cases only the chosen item is logged.
            if (extraPairs == null || extraPairs.length < 1) {
                pairs = new Pair[]{item};
            } else {
                pairs = new Pair[extraPairs.length + 1];
                System.arraycopy(extraPairs, 0, pairs, 0, extraPairs.length);
                pairs[pairs.length - 1] = item;
            }

            MotorLogManager.track(trackName, pairs);
        }
    }
}
