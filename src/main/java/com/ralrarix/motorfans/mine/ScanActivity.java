/*
 * Runs a QR scanning screen whose launch is gated on camera permission. DecoratedBarcodeView
 * delivers one result per decodeSingle call. A result is accepted only when it lies under the
 * listed http or https origin. A profile link opens the user page, any other accepted link opens a
 * web page, and the activity then finishes. Empty or foreign results show a toast and queue
 * another single decode. A scan-line image is animated in an endless loop by two animators that
 * start each other.
 */
package com.ralrarix.motorfans.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.google.zxing.ResultPoint;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫一扫
 */
public class ScanActivity extends Activity {
    /**
     * Its camera preview is resumed in onResume and paused in onPause, and decodeOnce asks it for
     * one result at a time.
     */
    @BindView(R.id.view_scan)
    DecoratedBarcodeView mScanView;
    @BindView(R.id.iv_scan_line)
    ImageView mImageScan;
    /**
     * Created once by startScanning, as is scanUpAnimator. The end of each one starts the other.
     */
    ObjectAnimator scanDownAnimator;
    ObjectAnimator scanUpAnimator;
    /**
     * The scan line's travel distance in pixels, set in onCreate from 251 dp.
     */
    private int scanLineRange;

    /**
     * Returns without doing anything for a null activity. The scan screen only starts once the
     * camera group is granted. On denial the dialog's right button opens the system permission
     * settings with request code 0.
     */
    public static void startActivity(Activity activity){
        if (activity==null)return;
        AndPermission.with(activity).
                runtime()
                .permission(Permission.Group.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(activity, ScanActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        new CommonDialog(activity, null, "扫一扫需要相机权限，前去设置？", "不了", "设置"
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndPermission.with(activity).runtime().setting().start(0);
                            }
                        }).showDialog();
                    }
                }).start();
    }

    /**
     * Called once per decodeSingle request. Every path either finishes the activity or calls
     * onDecodeFailed, which queues the next decode.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (!TextUtils.isEmpty(result.getText())) {

                String resultString = result.getText();
                L.d("test", "code url = " + resultString);
                if (isAppLink(resultString, "http://wap.scanner-app.example") ||
                        isAppLink(resultString, "https://wap.scanner-app.example")) {
                    // A profile link opens UserBio2Activity with the parsed id, which is 0 when
                    // parseUserId cannot read one.
                    if (resultString.contains("myhomepage?id=")) {
                        int userId = parseUserId(resultString);
                        UserBio2Activity.startActivity(ScanActivity.this, userId);
                    } else {
                        WebActivityStarter.startNormal(ScanActivity.this, resultString, "车友圈");
                    }
                    // The activity finishes only after an accepted link; rejected scans keep it
                    // open for another try.
                    finish();
                } else {
                    onDecodeFailed();
                }
            } else {
                onDecodeFailed();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    private static boolean isAppLink(String s, String origin) {
        if (!s.startsWith(origin)) return false;
        return s.length() == origin.length() || "/?#".indexOf(s.charAt(origin.length())) >= 0;
    }

    /**
     * The non-greedy group stops at the first "&share" after "id=". m.group() is the whole match,
     * so the "id=" and "&share" text is stripped from it. For "...myhomepage?id=123&share=1" the
     * match is "id=123&share", which gives "123" and then 123. It returns 0 when no "&share"
     * follows, or when the text is not a number or overflows an int.
     */
    private int parseUserId(String resultString) {
        Pattern p = Pattern.compile("id=(.*?)&share");
        Matcher m = p.matcher(resultString);
        if (m.find()) {
            String idString = m.group().replace("id=", "").replace("&share", "").trim();
            if (!TextUtils.isEmpty(idString)) {
                try {
                    return Integer.parseInt(idString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Blanks the library's status text under the viewfinder.
        mScanView.getStatusView().setText("");
        scanLineRange = Utility.dip2px(251.0F);
        findViewById(R.id.scan_qrcode_nav_myqrcode).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Opens the screen with the user's own QR code.
                MyQrCodeActivity.startActivity(ScanActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, matching mScanView.pause in onPause, so the camera restarts after
        // returning to the screen.
        startScanning();
    }

    private void startScanning() {
        mScanView.resume();
        // decodeSingle reports just one result, so each new attempt must be requested again.
        decodeOnce();

        // The null check stops a later resume from building a second pair of animators.
        if (scanDownAnimator == null) {
            // With one value, each animator starts from the view's current translationY. The down
            // pass slides to +scanLineRange over 2500 ms, and the up pass snaps to -scanLineRange
            // in 10 ms.
            scanDownAnimator = ObjectAnimator.ofFloat(mImageScan, "translationY", new float[]{scanLineRange});
            scanDownAnimator.setDuration(2500);
            scanUpAnimator = ObjectAnimator.ofFloat(mImageScan, "translationY", new float[]{-scanLineRange});
            scanUpAnimator.setDuration(10);

            scanDownAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    scanUpAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            scanUpAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    scanDownAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // Starts the loop; scanUpAnimator begins only when this pass ends.
            scanDownAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera preview while the screen is not in the foreground.
        mScanView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancel also calls onAnimationEnd, which
        // would otherwise start the partner animator again.
        if (scanDownAnimator != null) {
            scanDownAnimator.removeAllListeners();
            scanUpAnimator.removeAllListeners();
            scanDownAnimator.cancel();
            scanUpAnimator.cancel();
        }

    }


    @OnClick(R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Posting defers the next decodeSingle to the view's message queue, so it is requested after
     * the current callback returns rather than from inside it.
     */
    private void scheduleDecode() {
        mScanView.post(new Runnable() {
            @Override
            public void run() {
                decodeOnce();
            }
        });
    }

    private void decodeOnce() {
        mScanView.decodeSingle(barcodeCallback);
    }

    private void onDecodeFailed() {
        // The toast is followed by a queued retry, so scanning continues until an accepted link is
        // read or the user leaves.
        OrangeToast.showToast("内容无法识别，请重试！");
        scheduleDecode();
    }

}
