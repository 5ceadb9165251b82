/*
 * Shows a full-screen ad passed in through the intent, then moves on to MTMainActivity after three
 * seconds unless the user acts first. The ad image is read from a file in the app's private
 * storage, named from a hash of the picture URL, and for picture ads the save button's visibility
 * follows the load result. Clicking the image or the go button on a non-picture ad opens its link,
 * and the skip button goes straight to the main screen. Both paths clear the shared
 * autoJumpEnabled flag so the pending delayed jump does nothing, and onDestroy releases
 * subscriptions and handler callbacks.
 */
package com.ralrarix.motorfans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.android.util.StatusBarUtil;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.IntentUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

public class AdActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Key that start writes the ad under and initView reads it back from; both must use this
     * constant.
     */
    private static final String EXTRA_AD_ENTITY = "AdActivity#Extra#adentity";
    /**
     * Delay before the automatic jump to the main screen, in milliseconds, so 3 seconds.
     */
    private static final int SPLASH_DELAY_MILLIS = 3000;
    /**
     * Read from the intent in initView; null when the activity was started without the extra, and
     * then no ad content, image or save action is set up.
     */
    AdEntity adEntity;
    private ImageView imageView;
    private TextView saveView;

    private TaggedOnClickListener<String> saveClickListener;
    private Handler handler = new Handler();
    /**
     * Cleared by the click handlers so the delayed runnable's jumpToMain becomes a no-op once the
     * user has chosen where to go.
     */
    private boolean autoJumpEnabled = true;

    /**
     * Collects save subscriptions so onDestroy can dispose them together.
     */
    private RxDisposableHelper disposableHelper = new RxDisposableHelper();

    /**
     * The entity travels as an intent extra and is read back with getSerializableExtra in
     * initView.
     */
    public static void start(Context context, AdEntity entity) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_AD_ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * Registers a subscription to be disposed when the activity is destroyed.
     */
    public void addDisposable(Disposable d) {
        if (disposableHelper != null) {
            disposableHelper.addDisposable(d);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing pending saves and removing the delayed jump keeps neither from running against
        // a destroyed activity.
        if (disposableHelper != null) disposableHelper.dispose();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ad_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        StatusBarUtil.hideActionBarAndNavigation(true, this);

        imageView = (ImageView) findViewById(R.id.id_imageview);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        imageView.setOnClickListener(this);
        findViewById(R.id.tv_go_ad).setOnClickListener(this);
        findViewById(R.id.id_jump).setOnClickListener(this);
        saveView = (TextView) findViewById(R.id.id_save);

        adEntity = (AdEntity) getIntent().getSerializableExtra(EXTRA_AD_ENTITY);

        if (adEntity != null) {
            // Suffix depends on ".gif" appearing anywhere in the lower-cased URL, e.g.
            // ".../a.GIF?x=1" gives ".gif"; anything else gives ".jpg".
            String surfix = adEntity.pic.toLowerCase().contains(".gif") ? ".gif" : ".jpg";
            // Path is filesDir/AdImage/ plus the hash of the URL plus the suffix, so the same URL
            // always maps to the same file; if no file exists there, the load below fails.
            final String path = getFilesDir().getPath() + "/AdImage" + "/" + new HashCodeFileNameGenerator().generate(adEntity.pic) + surfix;

            // The listener carries the cached path as its tag; the copy to the gallery runs on the
            // io scheduler and the result toast is shown on the main thread.
            saveClickListener = new TaggedOnClickListener<String>(path) {
                @Override
                public void onClick(final View view) {

                    AdActivity.this.addDisposable(Observable.fromCallable(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            if (TextUtils.isEmpty(getTag())) {
                                OrangeToast.showToast("保存失败");
                            }
                            // Recomputes the suffix from the tag; since the path ends with the
                            // suffix chosen above, this matches it.
                            final String surfix = getTag().toLowerCase().contains(".gif") ? ".gif" : ".jpg";
                            return Utility.copyImageToGallery(view.getContext(), getTag(), surfix);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        OrangeToast.showToast("已保存到本地");
                                    } else {
                                        OrangeToast.showToast("保存失败");
                                    }
                                }
                            }));
                }
            };

            // Both callbacks return false so Glide still does its default handling of the image or
            // error.
            ImageLoader.Factory.with(this).file(imageView, new File(path), new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Only picture ads toggle the save button; for other types it keeps its layout
                    // visibility.
                    if (adEntity.type.equals("picture")) {
                        saveView.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (adEntity.type.equals("picture")) {
                        saveView.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });

            // Picture ads hide the go button; onClick also ignores image clicks for them.
            if (adEntity.type.equals("picture")) {
                findViewById(R.id.tv_go_ad).setVisibility(View.INVISIBLE);
            }


            tvContent.setText(adEntity.content);
            tvTitle.setText(adEntity.subject);
        }

        // saveClickListener stays null when no ad was passed, so the save view then gets no click
        // action.
        saveView.setOnClickListener(saveClickListener);

        // Scheduled even without an ad; onDestroy removes it, and jumpToMain checks
        // autoJumpEnabled before acting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToMain();
            }
        }, SPLASH_DELAY_MILLIS);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Does nothing once a click has cleared autoJumpEnabled.
     */
    private void jumpToMain() {
        if (autoJumpEnabled) {
            startActivity(new Intent(AdActivity.this, MTMainActivity.class));
            finish();
        }
    }

    private void openAdLink(AdEntity entity) {
        // Hands the link, type and related type to IntentUtil, which picks where to go.
        IntentUtil.toIntent(this, entity.link, entity.getType(), entity.relatedType);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Image and go-button clicks share one branch.
            case R.id.id_imageview:
            case R.id.tv_go_ad:
                if (!"picture".equals(adEntity.type)) {
                    // Clearing the flag first stops the delayed runnable from also starting the
                    // main screen if it fires before the activity is destroyed.
                    autoJumpEnabled = false;
                    // Reports the click with event code 100002 and the user id, then tracks it
                    // with the ad's link and type.
                    BuriedPointUtil.upData(100002, IUserInfoHolder.userInfo.getUid(), "", "");
                    MotorLogManager.track("A_10194000861", new Pair<String, String>("id", adEntity.link), new Pair<String, String>("type", adEntity.type));
                    openAdLink(adEntity);
                    finish();
                }
                break;
            case R.id.id_jump:
                // Skip starts the main screen at once instead of waiting for the delay, and event
                // code 100001 records it.
                autoJumpEnabled = false;
                BuriedPointUtil.upData(100001, IUserInfoHolder.userInfo.getUid(), "", "");
                //广告跳过事件
                MotorLogManager.track("A_10194000862");
                startActivity(new Intent(AdActivity.this, MTMainActivity.class));
                finish();
                break;
        }
    }

}
