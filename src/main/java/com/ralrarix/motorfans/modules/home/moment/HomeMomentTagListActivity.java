/*
 * Shows posts under a short topic in three tabs (latest, hot and featured), opens on the hot tab,
 * and refreshes tabs on publish events. Start it with actionStart, which passes the topic as a
 * serializable extra that onCreate reads back. Camera capture and album selection both lead to
 * goToPublishMoments. That method sends logged-out users to login and otherwise opens quick
 * publish with the image paths. EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.MyPagerSlidingTabStrip;
import com.ralrarix.motorfans.common.ui.adapter.GeneralFragmentPagerAdapter;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotionPublishData;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicEntity;
import com.ralrarix.motorfans.event.MotionOperationEvent;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentHotFragment;
import com.ralrarix.motorfans.modules.home.moment.fragment.MomentNewFragment;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMomentTagListActivity extends BaseActiviy {
    /**
     * The request codes tell onActivityResult whether a result came from the camera or the image
     * selector.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_SELECT_IMAGE = 101;

    /**
     * Extra key shared by actionStart and onCreate.
     */
    public static final String INTENT_ARGS_SHORT_TOPIC = "args_short_topic";

    @BindView(R.id.pager_tab_strip)
    MyPagerSlidingTabStrip myPagerSlidingTabStrip;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.id_pb_progress)
    ProgressBar mPubProgress;
    @BindView(R.id.tv_orange_toast)
    TextView mTextFailed;
    @BindView(R.id.layout_failed)
    View mViewFailed;


    /**
     * Parallel to titles: the title at index i labels the fragment at index i, in the order
     * onCreate adds them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Kept in their own fields so that the event handlers can call publishMomentSuccess on each
     * tab directly.
     */
    private MomentNewFragment newFragment;
    private MomentHotFragment hotFragment;
    private MomentHotFragment refinedFragment;
    private GeneralFragmentPagerAdapter pagerAdapter;

    private ShortTopicEntity shortTopic;
    private Handler handler;
    /**
     * Set by takePhoto before the camera starts and read when its result comes back; it is null if
     * no capture was started.
     */
    private File cameraImageFile;

    public static void actionStart(Context context, ShortTopicEntity shortTopic) {
        Intent intent = new Intent(context, HomeMomentTagListActivity.class);
        intent.putExtra(INTENT_ARGS_SHORT_TOPIC, shortTopic);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionOperationEvent(MotionOperationEvent event) {
        // A false operation refreshes all three tabs.
        if (!event.getOperation()) {   //刷新数据
            if (newFragment != null) {
                newFragment.publishMomentSuccess();
            }
            if (newFragment != null) {
                hotFragment.publishMomentSuccess();
            }
            if (newFragment != null) {
                refinedFragment.publishMomentSuccess();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        // Only these three publish types trigger a refresh, and only the latest tab is refreshed,
        // and only on success.
        if ("car_detail".equals(event.getType())
                || "moment_detail".equals(event.getType())
                || "activity".equals(event.getType())
        ) {
            if (event.isSuccess() && newFragment != null) {
                newFragment.publishMomentSuccess();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == RESULT_OK && data != null) {
                // The selector returns its paths under "k_p"; a result without that list is
                // ignored.
                if (data.getStringArrayListExtra("k_p") != null) {
                    goToPublishMoments(data.getStringArrayListExtra("k_p"));
                }
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            // On success the shot is added to the gallery and published as a one-image list. On
            // cancel or failure the temporary file is deleted so it does not linger.
            if (resultCode == RESULT_OK) {
                if (cameraImageFile != null) {
                    Utility.updateImage2DCIM(this, cameraImageFile);
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(cameraImageFile.getAbsolutePath());
                    goToPublishMoments(imageList);
                }
            } else {
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    cameraImageFile.delete();
                }
            }
        }
    }

    @OnClick(R.id.id_back)
    public void toBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_moment_tag_list);
        ButterKnife.bind(this);
        handler = new Handler();
        /**
         * 获取intent数据
         */
        shortTopic = (ShortTopicEntity) getIntent().getSerializableExtra(INTENT_ARGS_SHORT_TOPIC);
        // Titles and fragments are added in the same order, so the adapter pairs them by index.
        titles.add("最新");
        titles.add("热门");
        titles.add("精选");
        // Only the latest tab receives the topic; the hot and featured tabs are created from a
        // digest constant alone.
        newFragment = MomentNewFragment.newInstance(shortTopic);
        fragments.add(newFragment);
        hotFragment = MomentHotFragment.newInstance(MomentHotFragment.DIGEST_HOT);
        fragments.add(hotFragment);
        refinedFragment = MomentHotFragment.newInstance(MomentHotFragment.DIGEST_ESSENCE);
        fragments.add(refinedFragment);

        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // With three pages this limit keeps every tab alive, so event refreshes reach tabs that
        // are not on screen.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        myPagerSlidingTabStrip.setViewPager(mViewPager);
        myPagerSlidingTabStrip.setScrollOffset(1);
        // Opens on the hot tab (index 1) without animation.
        mViewPager.setCurrentItem(1, false);

        // Registered after the fragments exist, because the event handlers call into them.
        EventBus.getDefault().register(this);
    }

    private void showMoreDialog() {
        // The dialog offers camera and album. onClickRepot handles the first option by taking a
        // photo, and onClickEdit opens the album.
        DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                takePhoto();
            }

            @Override
            public void onClickEdit() {
                chooseImage();
            }
        }, "拍照", "相册选择", true).show();
    }

    private void takePhoto() {
        // Nothing happens when the camera check fails. If no app can handle the capture intent, a
        // toast is shown instead.
        if (Check.cameraIsCanUse()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                cameraImageFile = FileUtils.createTmpImageFile(this, "jpg");
                // The camera writes the full image to this file URI, so onActivityResult reads the
                // file rather than the returned intent.
                Uri uri = Uri.fromFile(cameraImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    public void chooseImage() {
        SelectImageActivity.startActivityForResult(this, 9, false, REQUEST_SELECT_IMAGE);
    }

    public void goToPublishMoments(ArrayList<String> imageList) {
        // Login is checked only here, after the images are chosen. A logged-out user is sent to
        // login and the chosen images are not passed on.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
            return;
        }
        QuickPublishActivity.newMotionPublish(this, new MotionPublishData(imageList));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no further events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
