/*
 * Shows the logged-in user's profile card with a QR code encoding their share-page link, and lets
 * them share a snapshot of that card. onCreate closes the screen at once for logged-out users.
 * Otherwise it binds the views and fills in avatar, name, join date and QR code. Each share button
 * logs its channel and then calls prepareShareData, which records the share target and captures
 * the card into shareBitmap; that bitmap goes to ShareUtil and is recycled in onDestroy.
 * onActivityResult forwards results to UMShareAPI.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.ui.share.ShareCollect;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.QrCodeUtil;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class MyQrCodeActivity extends BaseActiviy {
    /**
     * Format template whose %1$s placeholder takes the user's uid. The formatted link becomes the
     * QR content.
     */
    public final String SHARE_URL = "https://wap.app.example/myhomepage?id=%1$s&share=true";

    @BindView(com.ralrarix.wanmt.R.id.iv_back)
    ImageView mImageBack;
    @BindView(R.id.iv_qr_code)
    ImageView mImageQrCode;
    @BindView(R.id.tv_name)
    TextView mTextName;
    @BindView(R.id.tv_join_time)
    TextView mTextJoinTime;
    @BindView(R.id.layout_share)
    View mViewShare;
    @BindView(R.id.rl_root_qr)
    View mRoot;
    @BindView(R.id.mine_qrcode_avatar_bg)
    MotorGenderView avatarView;

    private Bitmap shareBitmap;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utility.checkHasLogin()) {
            finish();
        } else {
            setContentView(R.layout.activity_my_qr_code);
            ButterKnife.bind(this);
            bindUserInfo();
        }
        // Logged even when a logged-out user sees the screen close right away.
        MotorLogManager.getInstance().updateLog("P_50113");
    }

    private void bindUserInfo() {
        final UserInfoEntity userEntity = IUserInfoHolder.userInfo;
        avatarView.setData(userEntity.getGender(), userEntity.getAvatar());
        mTextName.setText(userEntity.getUsername());
        mTextJoinTime.setText(UserInfoEntity.getDisplayCreateDate(userEntity) + getString(R.string.join_motor_fan));
        // The uid is joined with "" to turn it into the string argument for the template.
        final String qrContent = String.format(SHARE_URL, IUserInfoHolder.userInfo.getUid() + "");
        createQrCode(qrContent);
    }

    private void createQrCode(final String qrContent) {
        // Posting waits until the ImageView is laid out, so getWidth returns its real size instead
        // of 0. Using the width for both sides gives a square code.
        mImageQrCode.post(new Runnable() {
            @Override
            public void run() {
                // The file name is keyed by uid, so each user has their own path. The QR image is
                // written to that path and then loaded from the same file into the view.
                String path = StoragePathManager.getInstance().getDataFilePath("MQ" + IUserInfoHolder.userInfo.getUid());
                QrCodeUtil.createQRImage(qrContent, mImageQrCode.getWidth(), mImageQrCode.getWidth(), path);
                ImageLoader.Factory.with(MyQrCodeActivity.this).file(mImageQrCode, new File(path));
            }
        });
    }

    @OnClick(com.ralrarix.wanmt.R.id.iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the snapshot's pixels. The bitmap exists only if the user shared at least once.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        super.onDestroy();
    }

    private void prepareShareData() {
        ShareCollect.setShareData("person_detail", IUserInfoHolder.userInfo.getUid());
        captureShareBitmap();
    }

    private void captureShareBitmap() {
        // Captured only on the first share and reused afterwards. The back icon and share bar are
        // hidden while the drawing cache is built, so the snapshot shows only the card; they are
        // then made visible again.
        if (shareBitmap == null) {
            mRoot.setDrawingCacheEnabled(true);
            setShareViewsVisible(false);
            mRoot.buildDrawingCache();
            shareBitmap = Bitmap.createBitmap(mRoot.getDrawingCache());
            setShareViewsVisible(true);
            mRoot.setDrawingCacheEnabled(false);
        }
    }

    private void setShareViewsVisible(boolean visible) {
        if (visible) {
            mImageBack.setVisibility(View.VISIBLE);
            mViewShare.setVisibility(View.VISIBLE);
        } else {
            mImageBack.setVisibility(View.GONE);
            mViewShare.setVisibility(View.GONE);
        }
    }

    /**
     * Each share handler follows the same order: track the channel, prepare the data and snapshot,
     * then pass the bitmap to ShareUtil with empty strings for the other arguments. The order
     * matters because shareBitmap stays null until prepareShareData has run.
     */
    @OnClick(R.id.iv_share_wechat)
    void onShareWechatClick() {
        MotorLogManager.track("A_501130326", new Pair<>("channel", "微信"));
        prepareShareData();
        ShareUtil.startShare(MyQrCodeActivity.this, SHARE_MEDIA.WEIXIN, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_wechat_group)
    void onShareWechatGroupClick() {
        MotorLogManager.track("A_501130326", new Pair<>("channel", "朋友圈"));
        prepareShareData();
        ShareUtil.startShare(MyQrCodeActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_weibo)
    void onShareWeiboClick() {
        MotorLogManager.track("A_501130326", new Pair<>("channel", "微博"));
        prepareShareData();
        ShareUtil.startShare(MyQrCodeActivity.this, SHARE_MEDIA.SINA, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_qq)
    void onShareQQClick() {
        MotorLogManager.track("A_501130326", new Pair<>("channel", "QQ"));
        prepareShareData();
        ShareUtil.startShare(MyQrCodeActivity.this, SHARE_MEDIA.QQ, "", "", shareBitmap, "");
    }

    @OnClick(R.id.iv_share_qq_zone)
    void ShareQQZoneClick() {
        MotorLogManager.track("A_501130326", new Pair<>("channel", "QQ空间"));
        prepareShareData();
        ShareUtil.startShare(MyQrCodeActivity.this, SHARE_MEDIA.QZONE, "", "", shareBitmap, "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish a share started from
        // this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
