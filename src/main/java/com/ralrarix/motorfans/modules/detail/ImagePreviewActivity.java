/*
 * Shows a set of images full screen in a swipeable pager, with ad pages and a recommendation page,
 * and lets the user save the current image to the public Pictures folder. The launcher packs an
 * AllImagesDto into the intent; getIntentInfo unpacks it, initView builds the pager from it
 * through showContent, and initData asks the presenter for recommendations and, if needed, the
 * collect state. Page changes update currentIndex, which drives the index text, the toolbar and ad
 * controls, and the floating description. EventBus events about collect changes and login are
 * received from onStart until onDestroy, and can update the collect button or refetch the images.
 */
package com.ralrarix.motorfans.modules.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenderen.android.constant.C;
import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.ViewPagerFixed;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.android.util.SecurePreferences;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mob.MobAdPreloadActivitySupport;
import com.ralrarix.motorfans.ad.mob.vh.MobAdVOImpl;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdVOImpl;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.event.CollectChangedEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.detail.adapter.ImagePreviewPagerAdapter;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;
import com.ralrarix.motorfans.modules.detail.mvp.ImagePreviewContract;
import com.ralrarix.motorfans.modules.detail.mvp.ImagePreviewPresenter;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatController;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatView;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.rv.DataSet;

import uk.co.senab.photoview.PhotoView;

@KeepSuperState
public class ImagePreviewActivity
        extends CommonActivity
        implements MobAdPreloadActivitySupport,
        ImagePreviewContract.View {

    /**
     * Intent extra keys shared by newInstance and getIntentInfo. ARG_KEY_ID is only read, so
     * dataId falls back to -1 until showContent copies dto.id into it.
     */
    private static final String ARG_KEY_ITEM = "args_item";
    private static final String ARG_KEY_POSITION = "args_position";
    private static final String ARG_KEY_ID = "args_id";
    private static final String ARG_KEY_FROM_DETAIL = "args_from_detail";
    /**
     * Request code for the system permission settings screen opened from the storage-permission
     * dialog; onActivityResult does not pass results with this code to super.
     */
    private final int requestCode = 101;

    /**
     * When false, a single description for the whole set (dto.info) is shown; when true, the
     * description follows the image on the current page.
     */
    private boolean fromDetail;
    ImagePreviewPresenter presenter;
    ImagePreviewPagerAdapter pagerAdapter;
    @BindView(R.id.layout_guide)
    RelativeLayout layoutGuide;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;

    @BindView(R.id.view_pager)
    ViewPagerFixed viewPager;

    @BindView(R.id.floatView)
    InteractiveFloatView floatView;
    InteractiveFloatController floatController;

    @BindView(R.id.img_display_img_left)
    ImageView imgLeft;
    @BindView(R.id.img_display_img_right)
    ImageView imgRight;

    /**
     * Index of the page on screen. It starts from the launch position and is then set by the page
     * listener; the index text, the save action and the description all read it.
     */
    public int currentIndex;
    int dataId;
    AllImagesDto dto;

    RxDisposableHelper disposableHelper;
    Dialog moreDialog;

    /**
     * Opens the preview at a given position. The start is skipped if no activity resolves the
     * intent. The bottom-in animation is undone by the bottom-out animation in onBackPressed.
     */
    public static void newInstance(Activity activity, AllImagesDto dto, int position, boolean fromDetail) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(ARG_KEY_ITEM, dto);
        intent.putExtra(ARG_KEY_POSITION, position);
        intent.putExtra(ARG_KEY_FROM_DETAIL, fromDetail);

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_fake);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_image_preview;
    }


    @Override
    protected void getIntentInfo() {
        // The disposable helper is created here because initView adds the guide timer to it and
        // onDestroy disposes it; both need this method to have run first.
        disposableHelper = new RxDisposableHelper();
        dataId = getIntent().getIntExtra(ARG_KEY_ID, -1);
        dto = (AllImagesDto) getIntent().getSerializableExtra(ARG_KEY_ITEM);
        currentIndex = getIntent().getIntExtra(ARG_KEY_POSITION, 0);
        // If the extra is missing, fromDetail defaults to true, which selects per-page
        // descriptions.
        fromDetail = getIntent().getBooleanExtra(ARG_KEY_FROM_DETAIL, true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so the check stops a
        // second registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        imgBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                onBackPressed();
            }
        });

        // The "more" dialog is built on first tap and then reused. Its save action reads
        // currentIndex when the button is clicked, so it always saves the image on screen at that
        // moment.
        imgMore.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if (moreDialog == null)
                    moreDialog = createMoreDialog(getContext(), new OnSingleClickListener() {
                        @Override
                        public void onClicked(View v) {
                            if (pagerAdapter != null
                                    && pagerAdapter.getData() != null
                                    && pagerAdapter.getData().get(currentIndex) != null) {
                                String imageUrl = pagerAdapter.getData().get(currentIndex).imgOrgUrl;
                                saveImageWithPermission(imageUrl);
                            }
                        }
                    });

                if (!moreDialog.isShowing())
                    moreDialog.show();
            }
        });
    }

    /**
     * Empty URLs are ignored. Otherwise storage permission is requested: if granted, the download
     * starts; if denied, a dialog offers to open the app's permission settings, and its negative
     * button does nothing.
     */
    private void saveImageWithPermission(final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        downloadImage(imageUrl);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        new CommonDialog(ImagePreviewActivity.this,
                                null,
                                "保存图片需要存储权限，前去设置？",
                                "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(ImagePreviewActivity.this)
                                                .runtime().setting()
                                                .start(requestCode);
                                    }
                                }).showDialog();
                    }
                })
                .start();
    }

    /**
     * Downloads the image and copies it to Pictures under a timestamped name. The extension is
     * ".gif" if the lowercased URL contains ".gif", otherwise ".jpg", so for example
     * ".../a.GIF?x=1" gives "<millis>.gif".
     */
    private void downloadImage(String url) {
        final String ext = url.toLowerCase().contains(".gif") ? ".gif" : ".jpg";
        final String name = System.currentTimeMillis() + ext;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        final String targetFileName = directory.getPath() + File.separator + name;
        ImageLoader.Factory.with(this).download(this, directory, url, new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource,
                                        @Nullable Transition<? super File> transition) {
                saveFile(resource, transition);
            }

            public void saveFile(@NonNull File resource,
                                 @Nullable Transition<? super File> transition) {
                L.d("api", "from:" + resource.getAbsolutePath());
                boolean result;
                try {
                    // The file returned by the loader is copied to the target path. Only after a
                    // successful copy is the media scanner notified, so the gallery shows the
                    // file, and is the downloaded file deleted. A failed copy leaves the
                    // downloaded file in place.
                    result = FileUtils.copyFile(resource.getAbsolutePath(), targetFileName);
                    if (result) {
                        Uri uri = Uri.fromFile(new File(targetFileName));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                        OrangeToast.showToast("已保存到相册");
                        resource.delete();
                    } else {
                        OrangeToast.showToast("保存失败");
                    }
                    L.i("api", "result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions during the copy are sent to the crash reporter instead of being
                    // rethrown, and the user gets no toast.
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The presenter must exist before showContent and initData run, because both may call it.
        initPresenter();
        pagerAdapter = new ImagePreviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        // The guide overlay appears until the "not first in" flag is stored. Each time it appears,
        // a 10-second timer hides it. Both the timer's success and error paths hide it. The null
        // check covers a view binding that has already been cleared.
        if (!SecurePreferences.getInstance().getBoolean(C.constant.not_first_in_activity_image_preview)) {
            Disposable disposable = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Long>() {
                @Override
                public void onNext(Long value) {
                    if (layoutGuide != null) {
                        layoutGuide.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (layoutGuide != null) {
                        layoutGuide.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete() {
                }
            });

            // The timer is tracked so that onDestroy can dispose of it and stop it firing after
            // the activity is gone.
            disposableHelper.addDisposable(disposable);
            layoutGuide.setVisibility(View.VISIBLE);
        } else {
            layoutGuide.setVisibility(View.GONE);
        }

        // The intent's dto is rendered right away. If it is null, the empty view is shown.
        showContent(dto);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        if (dataId > -1) {
        }

        /*
          请求推荐
         */
        if (shouldShowRecommend(dto)) {
            // Recommendations use dataId, which showContent has already set from dto.id when dto
            // is non-null.
            presenter.queryRecommendDatas(dataId + "");
        }

        // A null collectState means the state is not known yet, so it is fetched. The result comes
        // back through setCollectState.
        if (dto != null && dto.collectState == null) {
            if (presenter != null) {
                presenter.syncCollectState(dto.type, dto.id);
            }
        }

    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(pageListener);

        layoutGuide.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Tapping the guide hides it and stores the flag, so the guide does not come back
                // on later visits.
                SecurePreferences.getInstance().put(C.constant.not_first_in_activity_image_preview, true);
                layoutGuide.setVisibility(View.GONE);
            }
        });

        if (pagerAdapter != null) {

            pagerAdapter.setCallback(new ImagePreviewPagerAdapter.Callback() {
                @Override
                public void onTap(PhotoView view, int position) {
                    // A single tap flips the stored visibility flag and applies it, so taps
                    // alternate between showing and hiding the toolbar and the float view.
                    controlsVisibility.toggleVisible();
                    controlsVisibility.applyVisibility();
                }

                @Override
                public void ontDoubleTap(PhotoView photoView, int position) {
                    // A double tap toggles zoom: any scale above 1 goes back to 1, and a scale at
                    // or below 1 jumps to 3.
                    if (photoView.getScale() > 1.0f) {
                        photoView.setScale(1.0f);
                    } else {
                        photoView.setScale(3.0f);
                    }
                }
            });

            pagerAdapter.setOnRecommendRetryClickListener(new ImagePreviewPagerAdapter.OnRecommendRetryClickListener() {
                @Override
                public void onRecommendRetryClick() {
                    presenter.queryRecommendDatas(dataId + "");
                }
            });
        }
    }

    /**
     * Sets the header for the page type at currentIndex. On a picture page it shows position and
     * total, so index 2 of 10 is shown as 3 and 10 through the title format. Ad pages and the
     * recommend page show a fixed label and switch to ad controls.
     */
    private void updateIndexText() {
        if (pagerAdapter == null || tvIndex == null) {
            return;
        }

        int type = pagerAdapter.getItemType(currentIndex);

        if (type == ImagePreviewPagerAdapter.TYPE_PICTURE) {
            tvIndex.setText(getString(R.string.image_preview_title
                    , currentIndex + 1, pagerAdapter.getTotalCount()));
            controlsVisibility.applyVisibility();
        }

        if (type == ImagePreviewPagerAdapter.TYPE_AD_MTG || type == ImagePreviewPagerAdapter.TYPE_AD_MOB) {
            tvIndex.setText("广告");
            controlsVisibility.showAdControls();
        }

        if (type == ImagePreviewPagerAdapter.TYPE_RECOMMEND) {
            tvIndex.setText("更多推荐");
            controlsVisibility.showAdControls();
        }
    }


    /**
     * Holds the show/hide state for the page controls, shared by the tap handler and
     * updateIndexText.
     */
    ToolbarVisibilityController controlsVisibility = new ToolbarVisibilityController();

    class ToolbarVisibilityController {
        boolean visible = true;

        public void toggleVisible() {
            visible = !visible;
        }

        /**
         * Hiding affects only the toolbar and the float view. Showing also restores the more and
         * side buttons, which showAdControls sets to INVISIBLE.
         */
        public void applyVisibility() {
            if (visible) {
                layoutToolbar.setVisibility(View.VISIBLE);
                floatView.setVisibility(View.VISIBLE);
                imgMore.setVisibility(View.VISIBLE);
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            } else {
                layoutToolbar.setVisibility(View.GONE);
                floatView.setVisibility(View.GONE);
            }
        }

        /**
         * Forces the ad layout without changing the visible flag. Going back to a picture page and
         * calling applyVisibility therefore restores the user's last toggle.
         */
        public void showAdControls() {
            layoutToolbar.setVisibility(View.VISIBLE);
            floatView.setVisibility(View.GONE);
            imgMore.setVisibility(View.INVISIBLE);
            imgLeft.setVisibility(View.INVISIBLE);
            imgRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With fromDetail, picture pages show the float view with that image's content, except for
     * "moment_detail" sets, whose description is left as it was. Other page types hide the view.
     * Any exception from the page lookup is printed and ignored.
     */
    private void updateFloatDescription() {
        if (dto == null || floatController == null)
            return;

        if (!fromDetail) {
            floatController.setDescription(dto.info);

        } else {
            try {
                int type = pagerAdapter.getItemType(currentIndex);
                if (type == ImagePreviewPagerAdapter.TYPE_PICTURE) {
                    floatView.setVisibility(View.VISIBLE);
                    if (!TextUtils.equals(dto.type, "moment_detail")) {
                        floatController.setDescription(pagerAdapter.getData().get(currentIndex).content);
                    }
                } else {
                    floatView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Keeps currentIndex in sync with the pager before the header and description are refreshed,
     * because both read currentIndex.
     */
    ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;

            updateIndexText();

            updateFloatDescription();
        }
    };

    @Override
    public void initPresenter() {
        if (presenter == null)
            presenter = new ImagePreviewPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set after super so that it applies to the closing transition,
        // matching the entry animation used in newInstance.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_fake, R.anim.activity_bottom_out);
    }

    @Override
    public void showContent(AllImagesDto dto) {

        if (dto == null) {
            showEmptyView();
            return;
        }

        this.dto = dto;
        this.dataId = dto.id;

        if (pagerAdapter != null) {
            // At most one ad of each kind is used. The first Mtg result is kept if it has the
            // expected type. The same list is then cleared and reused for the Mob injector, and
            // its first result is kept the same way.
            List<DataSet.Data> source = MtgAdInjector.injectV2("6", 1, new ArrayList<>());
            MtgAdVOImpl mtgAd = null;
            if (!Check.isListNullOrEmpty(source) && source.get(0) instanceof MtgAdVOImpl) {
                mtgAd = (MtgAdVOImpl) source.get(0);
            }
            source.clear();

            MobAdVOImpl mobAd = null;
            source = MobAdInjector.injectV2(this, "6", 1, source);
            if (!Check.isListNullOrEmpty(source)) {
                if (source.get(0) instanceof MobAdVOImpl) {
                    mobAd = (MobAdVOImpl) source.get(0);
                }
            }
            pagerAdapter.setData(dto.images
                    , mtgAd
                    , mobAd
                    , shouldShowRecommend(this.dto));

            // The pager is moved to the saved index. The page listener may not be attached yet, so
            // the header is refreshed directly below.
            if (-1 < currentIndex) {
                viewPager.setCurrentItem(currentIndex);
            }

            floatController = floatView.initController(dto.createFloatingViewBean(fromDetail));

            updateIndexText();
            if (!fromDetail) {
                floatController.setDescription(dto.info);

            } else {
                // The listener is called by hand so the per-page description and header match the
                // first page shown.
                pageListener.onPageSelected(currentIndex);
            }
        }
    }

    @Override
    public void showMoreRecommend(List<AllImagesDto> data) {
        pagerAdapter.setRecommendData(data);
    }

    @Override
    public void showMoreRecommendError() {
        pagerAdapter.setRecommendError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChangedEvent(CollectChangedEvent event) {
        if (null == event) return;
        // Only events for the dto being shown update the collect button.
        if (dto.id == event.detailId) {
            setCollectState(event.collectState);
        }
    }

    @Override
    public void setCollectState(int collectState) {
        // The state is stored on the dto. The collect button is enabled only when the value equals
        // AppApi.CollectState.Collected.
        dto.collectState(collectState);
        if (null != floatController)
            floatController.enableCollect(collectState == AppApi.CollectState.Collected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event == null)
            return;
        // After a login, the image set is fetched again, but only when dataId is a positive id.
        if (event.hasLogin) {

            //重新请求信息
            if (presenter != null && dataId > 0) {
                presenter.queryAllImages(dataId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (floatController != null)
            floatController.onDestroy();
        disposableHelper.dispose();
        EventBus.getDefault().unregister(this);
        // The guide flag is also stored when the activity is destroyed, so the guide shows on the
        // first visit only, whether or not it was tapped.
        SecurePreferences.getInstance().put(C.constant.not_first_in_activity_image_preview, true);
        super.onDestroy();
    }

    /**
     * Reuses the forum "more" sheet layout. The report button is relabelled as the save action,
     * and the edit and delete buttons are hidden. The save button runs the listener, then closes
     * the sheet.
     */
    private Dialog createMoreDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.forum_more_dialog, null);
        Button btnEdit = (Button) dialogLayout.findViewById(R.id.btn_edit);
        Button btnDelete = (Button) dialogLayout.findViewById(R.id.btn_delete);
        Button btnReport = (Button) dialogLayout.findViewById(R.id.btn_report);
        Button btnCancel = (Button) dialogLayout.findViewById(R.id.btn_cancel);

        btnReport.setVisibility(View.VISIBLE);
        btnReport.setText("保存到相册");
        btnEdit.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        btnCancel.setVisibility(View.VISIBLE);

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogLayout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the window to full width and content height, anchored to the bottom left, with the
        // bottom slide animation, so the dialog shows as a bottom sheet.
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * A null dto, or a dto of type "essay_detail" or "opinion_detail", gets no recommendation
     * page; every other type gets one.
     */
    private boolean shouldShowRecommend(AllImagesDto dto) {
        return null != dto
                && !TextUtils.equals(dto.type, "essay_detail")
                && !TextUtils.equals(dto.type, "opinion_detail");
    }

    @Override
    public Set<Integer> supportedAdType() {
        // Reports one supported ad type, the value 0, to the ad preload support.
        return Collections.singleton(0);
    }
}
