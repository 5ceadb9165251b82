/*
 * Shows a riding data image from a file and lets the user share a screenshot of it. start passes
 * the image path and a share id as extras. onCreate loads the image into a scrollable view, and
 * each share button first captures the whole ScrollView as a bitmap and then hands it to a share
 * helper. The bitmap is captured once, reused across taps and recycled in onDestroy.
 */
package com.ralrarix.motorfans.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.share.ShareCollect;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 骑行分享界面
 */

public class RidingShareActivity extends BaseActiviy implements View.OnClickListener {
    /**
     * Short keys for the extras written by start and read in onCreate.
     */
    public static final String KEY_PATH = "p";
    public static final String KEY_ID = "i";
    ScrollView scrollView;
    ImageView dataImage;
    Bitmap screenshot;
    ImageView closeImage;
    TextView moreText;

    /**
     * Opens the share screen for the image at filePath; id is later passed to ShareCollect with
     * each share.
     */
    public static void start(Context context, String filePath, int id) {
        Intent starter = new Intent(context, RidingShareActivity.class);
        starter.putExtra(KEY_PATH, filePath);
        starter.putExtra(KEY_ID, id);
        context.startActivity(starter);
    }

    private String imagePath;
    private int shareId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riding_share_activity);
        imagePath = getIntent().getStringExtra(KEY_PATH);
        // Defaults to -1 when no id was passed.
        shareId = getIntent().getIntExtra(KEY_ID, -1);

        moreText=findViewById(R.id.tv_more_show);
        dataImage = findViewById(R.id.iv_data);
        scrollView = findViewById(R.id.share_scrollview);
        closeImage =  findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        findViewById(R.id.share_type_wx).setOnClickListener(this);
        findViewById(R.id.share_type_pyq).setOnClickListener(this);
        findViewById(R.id.share_type_qq).setOnClickListener(this);
        findViewById(R.id.share_type_wb).setOnClickListener(this);
        findViewById(R.id.share_type_qq_zone).setOnClickListener(this);
        ImageLoader.Factory.with(this)
                .file(dataImage, new File(imagePath), true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the "more" hint once the view is scrolled past 100 px; returning false
                // leaves the touch to the ScrollView so it still scrolls.
                if(scrollView.getScrollY()>100){
                    moreText.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void captureScreenshot(){
        // Share statistics are recorded on every tap, while the bitmap is captured only when none
        // exists or it was recycled.
        ShareCollect.setShareData("riding_detail",shareId);
        if (screenshot == null || screenshot.isRecycled()) {
            screenshot=ScreenShot.getBitmapByView(scrollView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                this.finish();
                break;
            case R.id.share_type_wx:
                captureScreenshot();
                // This target uses WxShareAndLoginUtils directly; the other targets go through
                // ShareUtil with empty text fields and only the bitmap.
                WxShareAndLoginUtils.WxBitmapShare(screenshot,WxShareAndLoginUtils.WECHAT_FRIEND);
                break;
            case R.id.share_type_pyq:
                captureScreenshot();
                ShareUtil.startShare(RidingShareActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, "", "", screenshot, "");
                break;
            case R.id.share_type_qq:
                captureScreenshot();
                ShareUtil.startShare(RidingShareActivity.this, SHARE_MEDIA.QQ, "", "", screenshot, "");
                break;
            case R.id.share_type_qq_zone:
                captureScreenshot();
                ShareUtil.startShare(RidingShareActivity.this, SHARE_MEDIA.QZONE, "", "", screenshot, "");
                break;
            case R.id.share_type_wb:
                captureScreenshot();
                ShareUtil.startShare(RidingShareActivity.this, SHARE_MEDIA.SINA, "", "", screenshot, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives callbacks from the apps it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Checked before recycling because the bitmap exists only if a share button was tapped.
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
        }
        super.onDestroy();
    }
}
