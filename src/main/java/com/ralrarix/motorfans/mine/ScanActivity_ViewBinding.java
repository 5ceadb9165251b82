/*
 * Fills ScanActivity's scanner view and scan-line image fields from its layout. It also wires the
 * back icon to onBackClick through a debouncing click listener. unbind clears the fields and
 * detaches that listener. Both constructors must run after the content view exists, and unbind may
 * run only once.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        target.mScanView = Utils.findRequiredViewAsType(source, R.id.view_scan, "field 'mScanView'", DecoratedBarcodeView.class);
        target.mImageScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'mImageScan'", ImageView.class);
        view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onBackClick'");
        backView = view;
        // The debouncing listener drops taps that come in quick succession, so one burst of taps
        // calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScanView = null;
        target.mImageScan = null;

        // Detaching the listener drops the anonymous listener's reference to the activity along
        // with the view reference below.
        backView.setOnClickListener(null);
        backView = null;
    }
}
