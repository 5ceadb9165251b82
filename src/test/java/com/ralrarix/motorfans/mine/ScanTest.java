package com.ralrarix.motorfans.mine;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.account.AccountTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner starts once the camera is allowed; its screen leads to one's own QR code. There is no camera here, so
 * the scanner is created but not resumed (resuming opens the camera and starts the endless scan line).
 */
public class ScanTest extends AccountTestBase {

    @Test
    public void scanningStartsOnceTheCameraIsAllowed() {
        logIn("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity.startActivity(host);
        Intent[] next = new Intent[1];
        waitUntil("the scanner", () -> (next[0] = nextStarted()) != null);
        assertEquals(ScanActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void scannerLeadsToMyQrCode() {
        logIn("13800000001");
        ScanActivity s = Robolectric.buildActivity(ScanActivity.class).create().get();
        s.findViewById(R.id.scan_qrcode_nav_myqrcode).performClick();
        assertEquals(MyQrCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
