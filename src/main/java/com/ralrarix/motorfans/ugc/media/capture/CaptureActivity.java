/*
 * Hosts the capture screen in one of three modes chosen by the launching intent's action: picture
 * only, video only, or both. Starter builds the intent. Later, from initData, parseDataByAction
 * copies the picture destination and the record parameters into the superclass state. initListener
 * then uses the same action to pick the capture panel's gesture rule and its cancel and confirm
 * handlers. Confirm puts the picture file or a VideoBean into the result intent and finishes;
 * cancel deletes what was captured and returns the panel to its before-capture state. Several user
 * steps also post an event log pair.
 */
package com.ralrarix.motorfans.ugc.media.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ralrarix.motorfans.ugc.BP_CapturePage;
import com.ralrarix.motorfans.ugc.media.capture.bean.RecordParams;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.ralrarix.motorfans.ugc.media.capture.rule.PictureRule;
import com.ralrarix.motorfans.ugc.media.capture.rule.VideoAndPictureRule;
import com.ralrarix.motorfans.ugc.media.capture.rule.VideoRule;
import com.ralrarix.motorfans.ugc.media.capture.widget.ComposeActionRule;
import com.milero.log.EventManager;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 录制页面
 */
@KeepSuperState
@BP_CapturePage
public class CaptureActivity extends AbsCaptureViewLogic {

    /**
     * Result extra keys: the picture File, the VideoBean, and an int that is 1 for a picture
     * result and 3 for a video result, as set by setPicResultAndFinish and
     * setVideoResultAndFinish.
     */
    public static final String RESULT_EXTRA_PICTURE_FILE = "result_extra_picture_file";
    public static final String RESULT_EXTRA_VIDEO_BEAN = "result_extra_video_bean";
    public static final String RESULT_EXTRA_INT_TYPE = "result_extra_int_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The page log pair is updated before super.onCreate, so it comes before anything the base
        // class does during creation.
        EventManager.getInstance().updateLogPair("P_FB0177", null);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void switchCamera() {
        super.switchCamera();
        // isFront is read after the superclass call, so the tag reports the facing that
        // recordHelper holds once that call returns.
        String tag;
        tag = recordHelper.isFront() ? "前" : "后";
        EventManager.getInstance().updateLogPair("A_FB0177000805", null, Pair.create("tag", tag));
    }

    @Override
    protected void initView() {
        // initPresenter is empty here and runs before the base view setup; the two-gesture hint is
        // set only for the combined picture-and-video action.
        initPresenter();
        super.initView();
        if (Starter.ACTION_TAKE_TBD.equals(getIntent().getAction())) {
            capturePanelView.setHint("轻触拍照，按住摄像");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 进入录制页面的 Action 分发处理
        Starter.parseDataByAction(this, getIntent());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The rule and the cancel and confirm listeners are all chosen from the same intent
        // action, so they agree on the mode. The rule callbacks that answer maxSeconds dereference
        // recordParams, so they rely on parseDataByAction having set it.
        ComposeActionRule rule = getRuleByAction(getIntent().getAction());
        capturePanelView.initWithRule(rule);
        capturePanelView.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                EventManager.getInstance().updateLogPair("A_FB0177000807", null);
                // Close goes through onBackPressed rather than finish, so it takes the same path
                // as the system back key.
                CaptureActivity.this.onBackPressed();
            }
        });
        capturePanelView.imgCancel.setOnClickListener(getCancelListenerByAction(getIntent().getAction()));
        capturePanelView.imgConfirm.setOnClickListener(getConfirmListenerByAction(getIntent().getAction()));
    }

    /**
     * Picks the confirm action. The combined action checks mode to choose the result, so a confirm
     * while mode is neither preview mode does nothing. Video-only always returns a video, and any
     * other action, including picture-only, returns the picture.
     */
    private View.OnClickListener getConfirmListenerByAction(String action) {
        if (Starter.ACTION_TAKE_TBD.equals(action)) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mode == MODE_PREVIEW_IMAGE) {
                        CaptureActivity.this.setPicResultAndFinish();
                    } else if (mode == MODE_PREVIEW_VIDEO) {
                        CaptureActivity.this.setVideoResultAndFinish();
                    }
                }
            };
        } else if (Starter.ACTION_TAKE_VIDEO.equals(action)) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {
                    CaptureActivity.this.setVideoResultAndFinish();
                }
            };
        }
        return new View.OnClickListener() {
            @Override public void onClick(View v) {
                CaptureActivity.this.setPicResultAndFinish();
            }
        };
    }

    /**
     * Makes picDest known through notifyContentProvider, then returns it with type 1 as RESULT_OK
     * and finishes.
     */
    private void setPicResultAndFinish() {

        EventManager.getInstance().updateLogPair("A_FB0177000809", null, Pair.create("tag", "照片"));
        notifyContentProvider(picDest);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_EXTRA_PICTURE_FILE,
                picDest);
        resultIntent.putExtra(RESULT_EXTRA_INT_TYPE,
                1);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void setVideoResultAndFinish() {
        // Only the video and combined actions set recordParams; reaching here without them throws
        // before any file is touched.
        if (recordParams == null) {
            throw new IllegalStateException();
        }
        //通知ContentProvider
        notifyContentProvider(new File(mTXRecordResult.videoPath));
        notifyContentProvider(new File(mTXRecordResult.coverPath));

        Intent resultIntent = new Intent();
        int orientation = captureOrientation;
        // The resolution comes from the launch parameters, while width and height come from
        // getVideoResolution; home orientation is written as a fixed 0.
        int mResolution = recordParams.getRecordResolution();
        Point point = getVideoResolution();

        VideoBean bean = VideoBean.newBuilder()
                .videoPath(mTXRecordResult.videoPath)
                .coverPath(mTXRecordResult.coverPath)
                .mAspectRatio(recordParams.getAspectRatio())
                .mBiteRate(recordParams.getBiteRate())
                .mFps(recordParams.getFps())
                .mGop(recordParams.getGop())
                .mHomeOrientation(0)
                .mRecordResolution(mResolution)
                .videoWidth(point.x)
                .videoHeight(point.y)
                .videoMSDuration(mDuration)
                .build();

        // time2 is whole seconds by integer division, e.g. an mDuration of 12500 gives "12".
        EventManager.getInstance().updateLogPair("A_FB0177000809", null,
                Pair.create("tag", "视频"),
                Pair.create("time2", String.valueOf(mDuration / 1000L)));
        resultIntent.putExtra(RESULT_EXTRA_VIDEO_BEAN, bean);
        resultIntent.putExtra(RESULT_EXTRA_INT_TYPE,
                3);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Cancel throws away the current capture and re-arms the camera. Every variant ends with
     * asStateBefore().
     */
    private View.OnClickListener getCancelListenerByAction(String action) {
        // In the combined action the cleanup depends on mode. A previewed video tears down
        // playback, drops the last recorded part and deletes the output file. A previewed picture
        // deletes picDest before the camera is prepared again. In any other mode only the panel is
        // reset.
        if (Starter.ACTION_TAKE_TBD.equals(action)) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {

                    EventManager.getInstance().updateLogPair("A_FB0177000808", null);
                    if (mode == MODE_PREVIEW_VIDEO) {
                        releasePreviewVideoThenPrepareRecord();
                        deleteLastPart();
                        if (recordParams != null) {
                            File output = recordParams.getOutput();
                            if (output != null && output.exists()) {
                                output.delete();
                            }
                        }
                    } else if (mode == MODE_PREVIEW_IMAGE) {
                        if (picDest != null) picDest.delete();
                        releasePreviewImageThenPrepareRecord();
                    }
                    capturePanelView.asStateBefore();
                }
            };
        } else if (Starter.ACTION_TAKE_VIDEO.equals(action)) {
            return new View.OnClickListener() {
                @Override public void onClick(View v) {

                    EventManager.getInstance().updateLogPair("A_FB0177000808", null);
                    // Playback is released and the last part dropped before the output file is
                    // deleted; the null and exists checks let cancel run even when no output file
                    // was written.
                    releasePreviewVideoThenPrepareRecord();
                    deleteLastPart();
                    if (recordParams != null) {
                        File output = recordParams.getOutput();
                        if (output != null && output.exists()) {
                            output.delete();
                        }
                    }
                    capturePanelView.asStateBefore();
                }
            };
        }
        // With the picture-only action, cancel deletes picDest and restarts the preview. It then
        // resets the panel state.
        return new View.OnClickListener() {
            @Override public void onClick(View v) {

                EventManager.getInstance().updateLogPair("A_FB0177000808", null);
                if (picDest != null) picDest.delete();
                releasePreviewImageThenPrepareRecord();
                capturePanelView.asStateBefore();
            }
        };
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // Dismisses the dialog that a long press of at least one second shows when it ends
        // recording, before the base class handles the result.
        dismissLoadingDialog();
        super.onRecordComplete(result);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void startRecord() {

        EventManager.getInstance().updateLogPair("A_FB0177000806", null, Pair.create("tag", "摄像"));
        super.startRecord();
    }

    @Override
    protected void snapshot() {
        EventManager.getInstance().updateLogPair("A_FB0177000806", null, Pair.create("tag", "拍照"));
        super.snapshot();
    }

    /**
     * Builds the panel gesture rule for the action: in the combined mode a tap takes a snapshot
     * and a long press records; in video-only a press records; otherwise a tap takes a snapshot.
     * maxSeconds divides the max duration by 1000, e.g. 15000 gives 15.
     */
    public ComposeActionRule getRuleByAction(String action) {
        ComposeActionRule rule;
        if (Starter.ACTION_TAKE_TBD.equals(action)) {
            rule = VideoAndPictureRule.newBuilder(this)
                    .interact(new VideoAndPictureRule.Interact() {
                        @Override public int maxSeconds() {
                            return recordParams.getMaxDuration() / 1000;
                        }

                        @Override public void onSingleClick() {
                            capturePanelView.hideHint();
                            // Hides the switch-camera button, takes the snapshot, then moves the
                            // panel to its after-capture state.
                            imgSwitchCamera.setVisibility(View.GONE);
                            CaptureActivity.this.snapshot();
                            capturePanelView.asStateAfter();
                        }

                        @Override public void onLongPressed() {
                            capturePanelView.hideHint();
                            // The close button is hidden for the whole press, so the screen cannot
                            // be closed mid-recording; only the long-enough branch of the cancel
                            // callback shows it again.
                            capturePanelView.imgClose.setVisibility(View.GONE);
                            CaptureActivity.this.startRecord();
                        }

                        @Override public void onLongPressCanceled(int durationCaptured) {
                            // Recording is paused first in both branches. A press under one
                            // second, e.g. 800 ms, shows a toast, discards that part and returns
                            // the panel to its before-capture state. A press of 1000 ms or more
                            // stops recording and shows a loading dialog that onRecordComplete
                            // dismisses.
                            CaptureActivity.this.pauseRecord();
                            if (durationCaptured < 1000) {
                                showToastMessage("录制时间过短");
                                deleteLastPart();
                                capturePanelView.asStateBefore();
                            } else {
                                imgSwitchCamera.setVisibility(View.GONE);
                                capturePanelView.imgClose.setVisibility(View.VISIBLE);
                                CaptureActivity.this.stopRecord();
                                showLoadingDialog("视频处理中");
                                capturePanelView.asStateAfter();
                            }
                        }
                    })
                    .build();
        } else if (Starter.ACTION_TAKE_VIDEO.equals(action)) {
            rule = VideoRule.newBuilder()
                    .interact(new VideoRule.Interact() {
                        @Override public int maxSeconds() {
                            return recordParams.getMaxDuration() / 1000;
                        }

                        @Override public void onPress() {
                            capturePanelView.hideHint();
                            capturePanelView.imgClose.setVisibility(View.GONE);
                            CaptureActivity.this.startRecord();
                        }

                        // Same pause-then-decide logic as the combined rule's long-press cancel,
                        // with the same one-second threshold.
                        @Override public void onPressCanceled(int durationCaptured) {
                            CaptureActivity.this.pauseRecord();
                            if (durationCaptured < 1000) {
                                showToastMessage("录制时间过短");
                                deleteLastPart();
                                capturePanelView.asStateBefore();
                            } else {
                                imgSwitchCamera.setVisibility(View.GONE);
                                capturePanelView.imgClose.setVisibility(View.VISIBLE);
                                CaptureActivity.this.stopRecord();
                                showLoadingDialog("视频处理中");
                                capturePanelView.asStateAfter();
                            }
                        }
                    })
                    .build();
        } else {
            rule = PictureRule.newBuilder()
                    .interact(new PictureRule.Interact() {
                        @Override public void onTakePicture() {
                            capturePanelView.hideHint();
                            imgSwitchCamera.setVisibility(View.GONE);
                            CaptureActivity.this.snapshot();
                            capturePanelView.asStateAfter();
                        }
                    })
                    .build();
        }

        return rule;
    }


    /**
     * 录制界面启动器
     */
    public static final class Starter {
        /**
         * ACTION_TAKE_PICTURE has no case of its own in parseDataByAction; it and any other
         * non-empty unknown action fall into the default branch.
         */
        public static final String ACTION_TAKE_PICTURE = "action_take_picture";
        public static final String ACTION_TAKE_VIDEO = "action_take_video";
        public static final String ACTION_TAKE_TBD = "action_take_tbd";//视频，照片都可以拍

        private static final String EXTRA_SERI_RECORD_PARAMS = "extra_seri_record_params";
        private static final String EXTRA_SERI_PIC_DEST = "extra_seri_pic_dest";

        public static void takePicture(@NonNull Activity activity,
                                       @NonNull File outputDest,
                                       int requestCode) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.setAction(ACTION_TAKE_PICTURE);
            // Picture-only stores the destination as a Serializable File, while takeTBD stores a
            // path String under the same key. parseDataByAction reads each form by action, so the
            // two types must stay matched.
            intent.putExtra(EXTRA_SERI_PIC_DEST,
                    outputDest);

            activity.startActivityForResult(intent, requestCode);
        }

        public static void takeVideo(@NonNull Activity activity,
                                     @NonNull RecordParams recordParams,
                                     int requestCode) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.setAction(ACTION_TAKE_VIDEO);
            intent.putExtra(EXTRA_SERI_RECORD_PARAMS, recordParams);

            activity.startActivityForResult(intent, requestCode);
        }

        public static void takeTBD(@NonNull Activity activity,
                                   @NonNull RecordParams recordParams,
                                   @NonNull String picDest,
                                   int requestCode) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.setAction(ACTION_TAKE_TBD);
            intent.putExtra(EXTRA_SERI_RECORD_PARAMS, recordParams);
            intent.putExtra(EXTRA_SERI_PIC_DEST, picDest);

            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Validates the launch data and copies it into the logic by action. It throws
         * IllegalStateException when the action is empty or a required extra is absent, so a bad
         * launch fails in initData instead of later.
         */
        static void parseDataByAction(@NonNull AbsCaptureViewLogic logic,
                                      @NonNull Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                throw new IllegalStateException("cannot find action in intent");
            }

            switch (action) {
                // The default label is written first, but Java still matches the named cases
                // before it, so this branch handles only the picture action and unrecognized ones.
                default: {
                    File outputDest = (File) intent.getSerializableExtra(EXTRA_SERI_PIC_DEST);
                    if (outputDest == null) {
                        throw new IllegalStateException("pic dest is missing");
                    }
                    logic.setPicDest(outputDest);
                    break;
                }
                case ACTION_TAKE_VIDEO: {
                    RecordParams params = (RecordParams) intent.getSerializableExtra(EXTRA_SERI_RECORD_PARAMS);
                    if (params == null) {
                        throw new IllegalStateException("record param is missing");
                    }
                    logic.setRecordParams(params);
                    break;
                }
                case ACTION_TAKE_TBD: {
                    RecordParams params = (RecordParams) intent.getSerializableExtra(EXTRA_SERI_RECORD_PARAMS);
                    if (params == null) {
                        throw new IllegalStateException("record param is missing");
                    }
                    String picDest = intent.getStringExtra(EXTRA_SERI_PIC_DEST);
                    // An empty path string is rejected just like a missing one.
                    if (TextUtils.isEmpty(picDest)) {
                        throw new IllegalStateException("pic dest is missing");
                    }
                    File outputDest = new File(picDest);
                    // Both values are checked before either setter runs, so a failing launch
                    // leaves the logic unchanged.
                    logic.setRecordParams(params);
                    logic.setPicDest(outputDest);
                    break;
                }
            }
        }
    }
}
