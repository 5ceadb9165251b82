/*
 * A plain Dialog that chooses its message from type. On confirm it either calls the caller's
 * bridge or opens the matching system settings page. Settings are started for a result from the
 * Activity found beneath the dialog's context, so that Activity's onActivityResult receives
 * requestCode when the user comes back. If no Activity is found, settings open in a new task and
 * no result comes back.
 */
package com.ralrarix.motorfans.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Explains why the location is needed: type 1, the location permission was refused for good;
 * type 2, the phone's location (GPS) is off. "去设置" runs the click bridge when one is set,
 * otherwise opens the app's permission settings (type 1) or the location settings (type 2) for a
 * result under requestCode.
 */
public class LocationPermissionDialog extends Dialog {

    public interface IClickBridge {
        void onConfirmClick();
    }

    /**
     * Any type other than TYPE_GPS gets the permission text and the app-details settings page.
     */
    public static final int TYPE_PERMISSION = 1;
    public static final int TYPE_GPS = 2;

    private final int requestCode;
    private final int type;
    private IClickBridge clickBridge;

    public LocationPermissionDialog(@NonNull Context context, int requestCode, int type) {
        super(context);
        this.requestCode = requestCode;
        this.type = type;
    }

    public void setClickBridge(IClickBridge clickBridge) {
        this.clickBridge = clickBridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_location_permission);
        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvContent.setText(type == TYPE_GPS ? R.string.location_gps_off : R.string.location_permission_denied);
        findViewById(R.id.btn_dialog_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first on both paths, so the bridge or the settings page
                // does not run behind a dialog that is still showing.
                dismiss();
                if (clickBridge != null) {
                    clickBridge.onConfirmClick();
                } else {
                    openSettings();
                }
            }
        });
    }

    private void openSettings() {
        Context context = getContext();
        Intent intent;
        if (type == TYPE_GPS) {
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // If no app on the phone handles the settings intent, the click only closes the dialog
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) return;
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Walks down the wrapper chain, because a Dialog's context is usually a theme wrapper around
     * the Activity rather than the Activity itself. Returns null when the chain ends without
     * finding one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
