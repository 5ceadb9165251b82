/*
 * A chooser screen that sends the user into one of several publishing flows (article, question,
 * picked photos or media, captured video) or into riding features, and shows the current riding
 * state and the top three of a riding ranking. The presenter is built in initView, and onCreate
 * uses it right after super.onCreate, so initView must already have run by then. The presenter
 * reports back through the View methods below. Each publishing entry first runs a CheckableJobs
 * chain of a login check and a missing-mobile check. Photo and video flows come back through
 * onActivityResult, which hands the media to QuickPublishActivity and finishes this screen.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenderen.android.framework.CommonActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.checkable.jobs.MissingMobileCheckJob;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaActivity;
import com.ralrarix.motorfans.common.ui.selectimg.SelectMediaPresenter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.mvp.SelectPublishContract;
import com.ralrarix.motorfans.edit.mvp.SelectPublishPresenter;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.map.RidingCountActivity;
import com.ralrarix.motorfans.map.RidingMemoryCache;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.MissingMobileFacade;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.home.center.bean.RidingListEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.ride.rank.RideRankingPagerActivity;
import com.ralrarix.motorfans.ugc.media.capture.CaptureActivity;
import com.ralrarix.motorfans.ugc.media.capture.bean.RecordParams;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.view.CondensedTextView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPublishActivity extends CommonActivity implements SelectPublishContract.View, IUserInfoHolder {

    /**
     * Holds the pair ("tag", caller source), built in onCreate and attached to most tracking
     * events; it stays null until onCreate runs.
     */
    private Pair<String, String> trackParams;
    SelectPublishPresenter presenter;

    /**
     * Intent extra key for the caller's source tag; newInstance writes it and onCreate reads it.
     */
    private static final String EXTRA_SOURCE = "t";

    /**
     * Starts this screen with the given source tag and slides it in from the bottom; onBackPressed
     * plays the matching bottom-out animation.
     */
    public static void newInstance(Activity activity, String from) {
        Intent intent = new Intent(activity, SelectPublishActivity.class);
        intent.putExtra(EXTRA_SOURCE, from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_fake);

    }

    @Override
    protected void setWindowFeature() {
        super.setWindowFeature();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上修改状态栏
            getWindow().setStatusBarColor(Color.GRAY);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_publish_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initData();
        // The extra is null when the screen was not started through newInstance, so the tag value
        // can be null.
        trackParams = Pair.create("tag", getIntent().getStringExtra(EXTRA_SOURCE));
        MotorLogManager.track("P_10157", trackParams);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is told before the superclass pauses or destroys the screen, while the
        // views are still bound.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @BindView(R.id.layout_riding_data)
    View mLayoutRidingData;
    @BindView(R.id.tv_distance)
    TextView mTextDistance;
    @BindView(R.id.tv_state)
    TextView mTextState;
    @BindView(R.id.tv_normal)
    TextView mTextNormal;

    @BindView(R.id.layout_rank_tip)
    View mLayoutRankTip;
    @BindView(R.id.layout_rank_avatar)
    View mLayoutRankAvatar;
    @BindView(R.id.tv_no_rank_data)
    TextView mTextNoRank;

    @BindView(R.id.layout_go)
    FrameLayout mLayoutImageGo;
    @BindView(R.id.iv_go)
    ImageView mImageGo;
    @BindView(R.id.layout_riding_wrapper)
    View mLayoutGo;

    /**
     * Index i of the gender views pairs with index i of the rank texts, and showRidingRank fills
     * both lists by the same index.
     */
    @BindViews({R.id.gender_view_1, R.id.gender_view_2, R.id.gender_view_3})
    List<MotorGenderView> mListGenderView;
    @BindViews({R.id.number_1, R.id.number_2, R.id.number_3})
    List<CondensedTextView> mListRankText;

    @Override
    protected void initView() {
        // Must come first, because onCreate calls presenter.initData as soon as super.onCreate
        // returns.
        initPresenter();
        // Ranking avatars stay INVISIBLE, keeping their space, until showRidingRank gets at least
        // three entries; the riding data block stays hidden unless riding is under way or
        // setTotalDistance shows it.
        mLayoutRankAvatar.setVisibility(View.INVISIBLE);
        mLayoutRidingData.setVisibility(View.GONE);

        // While riding, a paused ride shows a static icon; an active ride shows an animated GIF
        // inside a circular background, with the image enlarged to 50dp square.
        if (RidingMemoryCache.getInstance().isRiding()) { // 正在骑行中
            mLayoutRidingData.setVisibility(View.VISIBLE);
            mTextNormal.setVisibility(View.GONE);
            mTextState.setTextColor(ContextCompat.getColor(this, R.color.c2679df));
            if (RidingMemoryCache.getInstance().isPause()) { // 暂停
                mImageGo.setImageResource(R.drawable.icon_zanting);
            } else {
                mLayoutImageGo.setBackgroundResource(R.drawable.shape_oval_000);
                ViewGroup.LayoutParams layoutParams = mImageGo.getLayoutParams();
                // Both width and height get the same pixel value, converted from 50dp.
                layoutParams.width = layoutParams.height = Utility.dip2px(50f);
                mImageGo.setLayoutParams(layoutParams);

                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                GlideApp.with(this).asGif().load(R.drawable.bottom_riding).apply(options).into(mImageGo);
            }
        } else {
            // When not riding, the state text is grey and the plain go button is shown.
            mTextState.setTextColor(ContextCompat.getColor(this, R.color.c8992a1));
            mImageGo.setImageResource(R.drawable.go_button);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new SelectPublishPresenter(this);
    }

    /**
     * Runs a login check and then a missing-mobile check for publishing. The launch sits in
     * onAllCheckLegal, so it is tied to every check in the chain passing. Only then does it log,
     * open the article editor with an empty argument and finish this screen.
     */
    private void publishArticle() {
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(this, true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_10157000674",trackParams);
                        RichPublishActivity.newArticlePublish(SelectPublishActivity.this, "");
                        finish();
                    }
                }).start();
    }

    /**
     * Same check chain as publishArticle, but it opens the quick question editor.
     */
    public void goToAsk() {
        CheckableJobs.getInstance()
                .next(new HasLoginCheckJob(this, true))
                .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                    @Override
                    public void onAllCheckLegal() {
                        MotorLogManager.track("A_10157000675",trackParams);
                        QuickPublishActivity.newAskPublish(SelectPublishActivity.this, "");
                        finish();
                    }
                }).start();
    }

    /**
     * One handler serves every clickable view; the back button's id comes from a different
     * package's R class.
     */
    @OnClick({com.ralrarix.wanmt.R.id.iv_back, R.id.layout_rank_tip, R.id.layout_riding_wrapper,
            R.id.tv_take, R.id.tv_photo, R.id.tv_article, R.id.tv_ask, R.id.tv_no_rank_data,
            R.id.layout_rank_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.ralrarix.wanmt.R.id.iv_back:
                MotorLogManager.track("A_10157000677",trackParams);
                onBackPressed();
                break;

            // All three ranking views act the same way: a logged-in user goes to the ranking
            // pager, anyone else goes to login, and in both cases this screen finishes.
            case R.id.layout_rank_tip:
            case R.id.layout_rank_avatar:
            case R.id.tv_no_rank_data:
                if (Utility.checkHasLogin()) {
                    MotorLogManager.track("A_300840198");
                    RideRankingPagerActivity.startActivity(getContext());
                } else {
                    Utility.startLogin(SelectPublishActivity.this);
                }
                finish();
                break;

            // The presenter decides what a riding tap does, and answers through goToCountActivity
            // or finishActivity.
            case R.id.layout_riding_wrapper:
                presenter.onRidingClick();
                break;

            case R.id.tv_article:
                publishArticle();
                break;

            case R.id.tv_ask:
                goToAsk();
                break;

            // This screen is not finished here, because the picker result comes back through
            // onActivityResult.
            case R.id.tv_photo:
                CheckableJobs.getInstance()
                        .next(new HasLoginCheckJob(this, true))
                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, this))
                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                            @Override
                            public void onAllCheckLegal() {
                                MotorLogManager.track("A_10157000673",trackParams);
                                startPhotoPick();
                            }
                        }).start();
                break;
            // Camera, microphone and storage permissions are requested first. Once they are
            // granted, the usual login and mobile checks run and then capture starts. When any
            // permission is refused, a dialog offers the system permission settings instead.
            case R.id.tv_take:
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA,
                                Permission.Group.MICROPHONE,
                                Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                CheckableJobs.getInstance()
                                        .next(new HasLoginCheckJob(SelectPublishActivity.this, true))
                                        .next(new MissingMobileCheckJob(MissingMobileFacade.FORBID_PUBLISH_CONTENT, SelectPublishActivity.this))
                                        .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                            @Override
                                            public void onAllCheckLegal() {
                                                MotorLogManager.track("A_10157000672", trackParams);
                                                startVideoCapture();
                                            }
                                        }).start();
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                showCameraPermissionDialog(data);
                            }

                            // The first button's listener is empty. The second button opens the
                            // app's permission settings with REQUEST_PERMISSION_SETTING, and
                            // onActivityResult takes no action for that code, so the user must tap
                            // again afterwards.
                            private void showCameraPermissionDialog(List permissions) {
                                CommonDialog dialog = new CommonDialog(SelectPublishActivity.this, null,
                                        "拍摄小视频需要相机,录音与存储权限，前去设置？",
                                        "不了", "设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(SelectPublishActivity.this)
                                                .runtime()
                                                .setting()
                                                .start(REQUEST_PERMISSION_SETTING);
                                    }
                                });
                                dialog.showDialog();
                            }
                        }).start();
                break;
        }
    }

    /**
     * Plays the bottom-out exit animation, mirroring the bottom-in entry in newInstance.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_fake, R.anim.activity_bottom_out);

    }

    /**
     * Request codes told apart in onActivityResult; each must stay distinct from the others.
     */
    private static final int REQUEST_CAPTURE_VIDEO = 855;
    private static final int REQUEST_PICK_PHOTOS = 600;
    private static final int REQUEST_PERMISSION_SETTING = 860;

    /**
     * Checks login again, since the call may come after the check chain. The maximum duration is
     * userInfo.getVideoDuration() multiplied by 1000, so a value of 60 gives 60000. A temp .jpg
     * path is also passed to the capture screen along with the temp video file.
     */
    private void startVideoCapture() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(SelectPublishActivity.this);
            return;
        }
        File file = FileUtils.createTmpVideoFile();
        RecordParams recordParams = RecordParams.newBuilder(file)
                .mMaxDuration(userInfo.getVideoDuration() * 1000)
                .build();

        File tmpImageFile = FileUtils.createTmpImageFile(this, ".jpg");
        String fileName = tmpImageFile.getAbsolutePath();

        CaptureActivity.Starter.takeTBD(this, recordParams, fileName, REQUEST_CAPTURE_VIDEO);
    }

    /**
     * Opens the media picker for a result under REQUEST_PICK_PHOTOS, passing the media type, the
     * fixed argument 9 and the user's video duration value; it goes to login instead when logged
     * out.
     */
    private void startPhotoPick() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(SelectPublishActivity.this);
            return;
        }

        SelectMediaActivity.newInstanceForResult(this,
                REQUEST_PICK_PHOTOS,
                SelectMediaPresenter.TYPE_MEDIA, 9, SelectMediaPresenter.TYPE_MEDIA,
                userInfo.getVideoDuration());

    }

    /**
     * Wraps the image paths in publish data, opens the quick publish screen and finishes; when
     * logged out it goes to login and this screen stays open.
     */
    private void publishPictures(ArrayList<String> paths) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        MotionPublishData publishData = new MotionPublishData(paths);
        QuickPublishActivity.newMotionPublish(getContext(), publishData);
        finish();
    }

    /**
     * Video variant of the same hand-off: the captured VideoBean becomes the publish data.
     */
    public void goToPublishMoments(VideoBean videoBean) {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }

        MotionPublishData publishData = new MotionPublishData(videoBean);
        QuickPublishActivity.newMotionPublish(getContext(), publishData);
        finish();
    }

    /**
     * 跳转到发动态页
     */
    public void goToPublishMoments(ArrayList<ContentBean> contentBeans) {
        // Same login guard as the other hand-offs; the picked content list becomes the publish
        // data.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        MotionPublishData publishData = new MotionPublishData(contentBeans);
        QuickPublishActivity.newMotionPublish(getContext(), publishData);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result from capture or picking closes this screen. A permission-settings
        // result is ignored, and unknown codes go to the superclass.
        switch (requestCode) {
            case REQUEST_CAPTURE_VIDEO: {
                if (resultCode == RESULT_OK) {
                    // A missing type extra yields -1, which falls to the default branch and closes
                    // the screen. Type 1 carries a picture file and type 3 carries a VideoBean.
                    int type = data.getIntExtra("result_extra_int_type", -1);
                    switch (type) {
                        case 1://  拍摄图片
                            File file = (File) data.getSerializableExtra("result_extra_picture_file");
                            ArrayList<String> images = new ArrayList<>();
                            images.add(file.getAbsolutePath());
                            publishPictures(images);
                            break;
                        case 3:
                            VideoBean videoBean = (VideoBean) data.getSerializableExtra("result_extra_video_bean");
                            goToPublishMoments(videoBean);
                            break;
                        default:
                            this.finish();
                            break;
                    }
                } else {
                    this.finish();
                }
                break;
            }

            case REQUEST_PICK_PHOTOS: { //图片选择
                if (resultCode == RESULT_OK) {
                    // An OK result with a null or empty list does nothing, so this screen stays
                    // open.
                    ArrayList<ContentBean> stringArrayListExtra = data.getParcelableArrayListExtra("d");
                    if (!Check.isListNullOrEmpty(stringArrayListExtra)) {
                        goToPublishMoments(stringArrayListExtra);
                    }
                } else {
                    finish();
                }
                break;
            }

            case REQUEST_PERMISSION_SETTING: {
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void showRidingRank(List<RidingListEntity.RidingEntity> list) {
        // With fewer than three entries it returns early, leaving the "no rank" text visible and
        // the avatars invisible. Otherwise size is the smaller of the list size and the three
        // bound views: a list of 5 shows entries 0 to 2.
        if (Check.isListNullOrEmpty(list) || list.size() < 3) {
            return;
        }
        mTextNoRank.setVisibility(View.GONE);
        mLayoutRankAvatar.setVisibility(View.VISIBLE);

        int size = Math.min(list.size(), mListGenderView.size());
        for (int i = 0; i < size; i++) {
            RidingListEntity.RidingEntity entity = list.get(i);
            MotorGenderView genderView = mListGenderView.get(i);
            genderView.setData(entity.gender, entity.avatar);
            // The distance is formatted by Transformation.getThousandCount before it is shown.
            mListRankText.get(i).setText(Transformation.getThousandCount(entity.distance));
        }
    }

    /**
     * Shrinks everything from the first dot onward to half size. For "12.34" the dot is at index
     * 2, so ".34" (indexes 2 to 5) is halved; a string with no dot is shown as is.
     */
    private void showDistance(String distance) {
        int index = distance.indexOf(".");
        if (index > -1) {
            SpannableString spannableString = new SpannableString(distance);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), index, distance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextDistance.setText(spannableString);
        } else {
            mTextDistance.setText(distance);
        }
    }

    @Override
    public void setRidingDistance(String distance) {
        showDistance(distance);
        mTextState.setText("正在骑行中...");
    }

    /**
     * Unlike the riding setters, this one also makes the data block visible and hides the normal
     * text, because initView shows that block only while riding.
     */
    @Override
    public void setTotalDistance(String distance) {
        mLayoutRidingData.setVisibility(View.VISIBLE);
        mTextNormal.setVisibility(View.GONE);
        showDistance(distance);
        mTextState.setText("总公里数(km)");
    }

    @Override
    public void setRidingStateNormal() {
        mLayoutRidingData.setVisibility(View.GONE);
        mTextNormal.setVisibility(View.VISIBLE);
    }

    /**
     * The wrapper view is passed on to RidingCountActivity before this screen finishes.
     */
    @Override
    public void goToCountActivity() {
        RidingCountActivity.newInstance(this, mLayoutGo);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setStateRidingPause(String distance) {
        showDistance(distance);
        mTextState.setText("骑行暂停中...");
    }

}
