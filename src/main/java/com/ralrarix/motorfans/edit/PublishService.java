/*
 * Runs one publish as a started service: it uploads each local image, then each local video, then
 * submits the content. Each stage starts the next one from its async success callback. Fields hold
 * the state of the publish in progress, and the publishing flag turns away a second request until
 * finishPublish clears it. Every failure and the final success go through finishPublish, which
 * deletes or saves the draft, shows the result toast, posts a PublishResultEvent and stops the
 * service. Progress is posted on the EventBus as a percentage of completed steps.
 */
package com.ralrarix.motorfans.edit;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.PublishProgressEvent;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.edit.po.PublishStartEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ugc.upload.TXUGCPublish;
import com.ralrarix.motorfans.ugc.upload.TXUGCPublishTypeDef;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.StoragePathManager;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 正式发布分三个阶段，这些阶段都是异步的，这里统一作为一个Service执行
 * 1.上传图片——2.上传视频——3.提交内容
 *
 */
public class PublishService extends Service {


    /**
     * Intent extra keys shared by newInstance and handleCommand.
     */
    private static final String EXTRA_PARAMS = "d";
    private static final String EXTRA_DRAFT_ID = "f";

    /**
     * State of the publish in progress; handleCommand sets it, and finishPublish clears params and
     * videoPublisher again.
     */
    private PublishParams params;
    private String draftId;
    private boolean publishing;
    /**
     * classifyContent fills these with the items whose local file still has to be uploaded. They
     * are the same objects as in params.content, so writing an uploaded URL back into one also
     * changes the content that gets submitted.
     */
    private ArrayList<ContentBean> imageContents, videoContents;
    private TXUGCPublish videoPublisher;

    /**
     * A float, so completedSteps / totalSteps is a fractional division rather than an integer one.
     */
    private float totalSteps;
    private int completedSteps;

    /**
     * Starts the service for one publish; the draft id is added only when non-empty, so
     * handleCommand reads null for a new post.
     */
    public static void newInstance(@NonNull Context context, @Nullable String draftId, @NonNull PublishParams params) {
        Intent mIntent = new Intent(context, PublishService.class);
        if (!TextUtils.isEmpty(draftId)) {
            mIntent.putExtra(EXTRA_DRAFT_ID, draftId);
        }
        mIntent.putExtra(EXTRA_PARAMS, (Parcelable) params);
        context.startService(mIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A handled intent, including one turned away because a publish is running, keeps the
        // service sticky; otherwise the base class's default start mode is returned.
        if (handleCommand(intent)) {
            return START_STICKY;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    protected boolean handleCommand(Intent intent) {
        // A sticky service that the system restarts receives a null intent, and such an intent is
        // not handled here.
        if (intent != null) {
            // Only one publish runs at a time, so the new request's extras are never read; the
            // user only sees a notice, and true is returned.
            if (publishing) {
                OrangeToast.showToast("后台有文章正在发布，当前文章已为您存至草稿箱！");
                return true;
            }

            params = (PublishParams) intent.getSerializableExtra(EXTRA_PARAMS);
            if (params == null) {
                return false;
            }
            draftId = intent.getStringExtra(EXTRA_DRAFT_ID);

            // Set before any async work starts, so a second start command that arrives during the
            // uploads is turned away.
            publishing = true;

            EventBus.getDefault().post(new PublishStartEvent(params.type));
            classifyContent();

            // With nothing local to upload, the content is submitted at once. Otherwise the image
            // stage starts, and uploadImageAt moves on to the videos when the images run out, even
            // if there are no images.
            if (Check.isListNullOrEmpty(imageContents) && Check.isListNullOrEmpty(videoContents)) {
                submitContent();
            } else {
                uploadImageAt(0);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Cleans params.content in place and sorts out the items that need uploading. Entries with no
     * type, no path, or a local path whose file is missing are removed. Entries that already point
     * at an http URL are kept but not uploaded, and existing local files are queued. Removing at i
     * and then decrementing i makes the loop revisit the index that the next item has shifted
     * into.
     */
    private void classifyContent() {
        imageContents = new ArrayList<>();
        videoContents = new ArrayList<>();

        for (int i = 0; i < params.content.size(); i++) {
            ContentBean content = params.content.get(i);

            if (TextUtils.isEmpty(content.type)) {
                params.content.remove(i);
                i--;
                continue;
            }

            // Types other than the ones listed are kept unchanged.
            switch (content.type) {
                case "1":
                    content.hintText = null;
                    break;
                // When the text is blank, the item becomes a plain image and falls through into
                // the image case, which then checks its path.
                case "3": //带文字的图片
                    //去掉空数据
                    if (Check.isEmptyIncludeSpaceAndChangeLine(content.content)) {
                        content.type = "2";
                        content.content = null;
                    }
                case "2": //图片
                    if (TextUtils.isEmpty(content.img)) {
                        params.content.remove(i);
                        i--;
                    } else if (!content.img.startsWith("http")) {
                        if (new File(content.img).exists()) {
                            imageContents.add(content);
                        } else {
                            params.content.remove(i);
                            i--;
                        }
                    }
                    break;
                // When the text is blank, the item becomes a plain video and falls through into
                // the video case, which then checks its link.
                case "7": //带文字的视频
                    //去掉空数据
                    if (Check.isEmptyIncludeSpaceAndChangeLine(content.content)) {
                        content.type = "6";
                        content.content = null;
                    }
                case "6": //视频
                    if (TextUtils.isEmpty(content.link)) {
                        params.content.remove(i);
                        i--;
                    } else if (!content.link.startsWith("http")) {
                        if (new File(content.link).exists()) {
                            videoContents.add(content);
                        } else {
                            params.content.remove(i);
                            i--;
                        }
                    }
                    break;
            }
        }

        //总步骤=图片数+视频数+2
        totalSteps = imageContents.size() + 2 + videoContents.size();
        // Counting starts at 1, so the first event already shows some progress. With 2 images and
        // 1 video, totalSteps is 5 and the events read 20, 40, 60 and 80. The submission step
        // posts no progress event; the result event reports it instead.
        completedSteps = 1;
        postProgressEvent();
    }

    private void postProgressEvent() {
        // The cast truncates: with 3 total steps and 1 completed, 0.333 * 100 becomes 33.
        int progress = (int) ((completedSteps / totalSteps) * 100);
        PublishProgressEvent event = new PublishProgressEvent(progress);
        EventBus.getDefault().post(event);
    }

    /*上传图片Start*/
    private void uploadImageAt(int position) {
        // Each image is uploaded only after the previous one succeeds, because onUploaded calls
        // back here with position + 1. Past the last index, the video stage or the submission
        // begins.
        if (position > imageContents.size() - 1) {
            //图片上传完成
            if (videoContents.size() > 0) {
                // The publisher is created once here and reused by every publishVideo call, which
                // sets its listener afresh each time.
                videoPublisher = new TXUGCPublish(getApplicationContext());
                uploadVideo(0);
            } else {
                submitContent();
            }
        } else {
            uploadImage(position);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImage(final int position) {
        final ContentBean content = imageContents.get(position);

        // This local map shadows the params field, which is why the fields below are reached
        // through PublishService.this.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("autherid", PublishService.this.params.authorId);
        if (!TextUtils.isEmpty(PublishService.this.params.type)) {
            // Questions are uploaded under a different type value than all other content.
            params.put("type", "ask_self".equals(PublishService.this.params.type) ? "topic_detail" : "essay_detail");
        }
        // These three content types send watermark 0 with the upload.
        if (PublishService.this.params.type.equals("travel_detail")
                || PublishService.this.params.type.equals("riding_detail")
                || PublishService.this.params.type.equals("chat_detail")) {
            params.put("watermark", String.valueOf(0));
        }

        File sourceFile = new File(content.img);
        // The image is re-encoded, with its orientation adjusted, into a cache file named after
        // the current time in milliseconds. That copy is what gets uploaded as the multipart part
        // named file.
        final String targetPathName = StoragePathManager.getInstance().getCacheFilePath(System.currentTimeMillis() + ".jpg");
        File targetFile = new File(targetPathName);
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), sourceFile, targetFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", targetPathName, RequestBody.create(MediaType.parse("image/jpeg"), targetFile));
        PublishApiManager.getApi().uploadPicture(params, part)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        onUploaded(obj);
                    }

                    @Override
                    protected void onFailureCode(int code, Result<String> t) {
                        // Server error codes are turned into a RetrofitException so that they end
                        // in the same failure path.
                        onFailure(new RetrofitException(CommonUtil.toInt(t.code), t.msg));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        finishPublish(false, "", e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // An invalid token clears the stored user, announces the logout on the
                        // EventBus and fails the publish, which saves a draft.
                        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        EventBus.getDefault().post(new LoginEvent(false));
                        finishPublish(false, "", "身份已失效，请重新登录！");
                    }

                    public void onUploaded(String url) {
                        // An empty URL counts as a failure even when the response itself
                        // succeeded.
                        if (TextUtils.isEmpty(url)) {
                            finishPublish(false, "", "上传图片失败");
                        } else {
                            completedSteps++;
                            postProgressEvent();

                            // The returned URL replaces the local path, and the final submission
                            // sends that URL; the temporary cache copy is then removed before the
                            // next image starts.
                            content.img = url;
                            File targetFile = new File(targetPathName);
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            uploadImageAt(position + 1);
                        }
                    }
                });
    }
    /*上传图片End*/

    /*上传视频Start*/
    @SuppressLint("CheckResult")
    private void uploadVideo(final int position) {
        // Videos are chained the same way as images: each success calls back here with position +
        // 1, and past the end the content is submitted.
        if (position > videoContents.size() - 1) {
            //视频上传完成
            submitContent();
        } else {
            // A fresh signature is requested for every video, using the uid of the logged-in user.
            PublishApiManager.getApi().getVideoSignature(IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.<String>applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<String>() {
                        @Override
                        public void onSuccess(String obj) {
                            onSignatureReceived(obj);
                        }

                        @Override
                        protected void onFailureCode(int code, Result<String> t) {
                            onFailure(new RetrofitException(CommonUtil.toInt(t.code), t.msg));
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            finishPublish(false, "", e.msg);
                        }

                        @Override
                        public void onTokenInvalid() {
                            UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                            EventBus.getDefault().post(new TokenErrorEntity());
                            EventBus.getDefault().post(new LoginEvent(false));
                            finishPublish(false, "", "身份已失效，请重新登录！");
                        }

                        public void onSignatureReceived(String signature) {
                            publishVideo(signature, position);
                        }
                    });
        }
    }

    /**
     * Uploads one local video and its cover through the shared TXUGCPublish; the listener set here
     * decides whether the chain goes on or the publish ends.
     */
    private void publishVideo(String signature, final int position) {
        final ContentBean content = videoContents.get(position);

        TXUGCPublishTypeDef.ITXVideoPublishListener listener = new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Byte progress is only logged; the EventBus progress moves once for each finished
                // video.
                L.d("testPublish", "视频上传：" + (position + 1) + "/" + videoContents.size() + "进度" + uploadBytes + "/" + totalBytes);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
                // A null result or a non-zero retCode means failure. The user then sees a generic
                // text when there is no description, a network message when the description names
                // an unknown host or a refused connection, and otherwise the description itself.
                if (txPublishResult == null || txPublishResult.retCode != 0) {
                    String resultMsg;
                    if (txPublishResult == null || TextUtils.isEmpty(txPublishResult.descMsg)) {
                        resultMsg = "视频上传失败";
                    } else {
                        if (txPublishResult.descMsg.contains("java.net.UnknownHostException")
                                || txPublishResult.descMsg.contains("java.net.ConnectException")) {
                            resultMsg = "网络连接断开，视频上传失败";
                        } else {
                            resultMsg = txPublishResult.descMsg;
                        }
                    }
                    finishPublish(false, "", resultMsg);
                } else {
                    completedSteps++;
                    postProgressEvent();

                    // The server's video id, video URL and cover URL replace the local paths, so
                    // the submitted item refers to the uploaded video.
                    content.id = txPublishResult.videoId;
                    content.link = txPublishResult.videoURL;
                    content.img = txPublishResult.coverURL;
                    uploadVideo(position + 1);
                }
            }
        };

        videoPublisher.setListener(listener);

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = content.link;
        param.coverPath = content.img;
        videoPublisher.publishVideo(param);
    }
    /*上传视频End*/

    private Flowable<Result<String>> buildPublishRequest() {
        if ("ask_self".equals(params.type)) {
            //提问发布
            return PublishApiManager.getApi().askPublish(params.getParamMap());
        } else if (TextUtils.isEmpty(params.id)) {
            //新发
            return PublishApiManager.getApi().commonPublish(params.getParamMap());
        } else {
            //编辑
            return PublishApiManager.getApi().editPublish(params.getParamMap());
        }
    }

    /*正式发布Start*/
    @SuppressLint("CheckResult")
    private void submitContent() {
        buildPublishRequest()
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String preSocialId) {
                        onPublished(preSocialId);
                    }

                    @Override
                    public void onSuccessButToast(String preSocialId, String toast) {
                        onPublishedWithToast(preSocialId, toast);
                    }

                    @Override
                    protected void onFailureCode(int code, Result<String> t) {
                        onFailure(new RetrofitException(CommonUtil.toInt(t.code), t.msg));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        finishPublish(false, "", e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        UserInfoEntity.clearUserInfo(IUserInfoHolder.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        EventBus.getDefault().post(new LoginEvent(false));
                        finishPublish(false, "", "身份已失效，请重新登录！");
                    }

                    public void onPublished(String preSocialId) {
                        finishPublish(true, preSocialId, "发布成功");
                    }

                    public void onPublishedWithToast(String preSocialId, String toast) {
                        finishPublish(true, preSocialId, toast);
                    }
                });
    }
    /*正式发布End*/

    private void finishPublish(boolean succeed, String preSocialId, String msg) {
        if (succeed) {
            String contentId = preSocialId;
            // Types not listed here are not tracked.
            switch (params.type) {
                case "activity":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId), Pair.create("tag", "活动"));
                    break;

                case "moment_detail":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId), Pair.create("tag", "动态"));
                    break;

                case "ask_self":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId));
                    break;

                case "essay_detail":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId));
                    break;

                case "car_detail":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId), Pair.create("tag", "车辆"));
                    break;

                case "opinion_detail":
                    MotorLogManager.track("S_00000000000030", Pair.create("id", contentId));
                    break;
            }

            DraftUtil.deleteDraft(draftId);
        } else {
            // The listener does nothing with the saved draft.
            DraftUtil.writePublishDraft(draftId, this.params, new DraftUtil.SaveDraftListener() {
                @Override
                public void onFinish(DraftEntity entity) {

                }
            });
        }
        //发布结果Toast
        PublishResultToast.showToast(msg, succeed);
        //发布结果修改单篇页状态
        String contentType = "essay_add_self".equals(params.type) ? "essay_detail" : params.type;
        // The event uses essay_detail in place of essay_add_self, while other types pass through
        // as they are; on failure preSocialId is empty.
        PublishResultEvent resultEvent = new PublishResultEvent(succeed, contentType, preSocialId, msg);
        EventBus.getDefault().post(resultEvent);
        //结束发布
        publishing = false;

        // Releasing params and the publisher ends this publish, and stopSelf then stops the
        // started service.
        this.params = null;
        this.videoPublisher = null;
        PublishService.this.stopSelf();
    }
}
