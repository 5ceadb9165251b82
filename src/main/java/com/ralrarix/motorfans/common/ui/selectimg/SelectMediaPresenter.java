/*
 * Presenter for a media picker grid. After storage permission it queries MediaStore on an IO
 * thread for JPEG/PNG images, MP4 videos, or both, and groups them into per-bucket folders. On the
 * main thread it puts a synthetic camera roll folder in front and shows that folder's list in a
 * four-column grid. It keeps selected items numbered in the order they were picked, up to
 * maxSelectCount, and allows a video only while nothing is selected. It starts the image browser,
 * the video preview and camera capture, and handles their results in onActivityResult. That method
 * finishes the activity with a ContentBean list under the extra "d". init must run once, right
 * after construction, to set the mode and start loading.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.ugc.media.capture.CaptureActivity;
import com.ralrarix.motorfans.ugc.media.capture.bean.RecordParams;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.ralrarix.motorfans.ugc.media.edit.VideoPreviewActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Implements the interaction callbacks of all three cell view holders, so every tap, selection
 * toggle and cover request from the grid arrives here.
 */
public class SelectMediaPresenter extends BasePresenter<SelectMediaContract.View>
        implements SelectImageVH.ItemInteract, SelectShotVH.ItemInteract, SelectVideoVH.ItemInteract {
    /**
     * The list the grid shows. applyFolderData and changeFolder set it to a folder's own list
     * object, so it holds the same list as that folder rather than a copy.
     */
    private DataSet.ListDataSet<ISelectMediaVO> dataSet;
    /**
     * After applyFolderData, index 0 is always the camera roll. The rest appear in the order their
     * buckets were first met in the newest-first queries.
     */
    private List<FolderIndexVO> folders;//媒体文件夹
    private List<ISelectMediaVO> selectedItems;//选中数据
    /**
     * Every loaded image and video, kept in descending modification time. It is copied into the
     * camera roll folder once loading ends.
     */
    private List<ISelectMediaVO> allItems;//所有数据
    /**
     * One of the TYPE_ constants. It decides which queries run and what the count tip says.
     */
    private int selectType;
    /**
     * Holds the extraSupportType passed to init. TYPE_NONE means no shot cell; otherwise it
     * decides what onShotClick captures.
     */
    private int shotType;
    /**
     * Upper bound for selectedItems in onImageSelectClick, and the base of the remaining-count
     * tip.
     */
    private int maxSelectCount;

    /**
     * 视频媒体，排序
     * {@link #mediaOrderState}变为2时,后续视频则直接往{@link #allItems}添加;
     * 为1时需处理排序，{@link #allItems}处于修改时间降序状态
     */
    private byte mediaOrderState;
    /** 从此处开始插入新添的视频 **/
    private int insertIndex;

    /**
     * Built lazily by getMediaFolderAdapter over the folders list.
     */
    private MediaFolderAdapter folderAdapter;
    /**
     * Output file given to the system camera. It is read back when requestCameraPhoto returns.
     */
    private File tmpPhotoFile;
    /**
     * Set in onDestroy and read from the IO thread in loadVideoCover, so a cover job that starts
     * after destruction ends with an error instead of a path.
     */
    private boolean destroyed;
    private final byte kindImageOnly = 1;
    private final byte kindVideoOnly = 2;
    /**
     * Request codes for the started activities. They must stay distinct because onActivityResult
     * switches on them to route each result.
     */
    private final int requestVideoPreview = 200;
    private final int requestCameraPhoto = 201;
    private final int requestCaptureVideo = 202;
    private final int requestImageBrowse = 203;
    private final int requestStorageSetting = 205;
    private final int requestCameraSetting = 206;
    /**
     * Also used by loadVideoCover to decide whether an updated cover is on screen.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Used both as the toolbar title and as the bucket name of the synthetic folder at index 0.
     */
    private final String cameraRollTitle = "相机胶卷";
    /**
     * Debounce flag set by lockClicksTemporarily. While true, image and video taps are ignored, so
     * a double tap cannot start two activities.
     */
    private boolean clickLocked = false;
    /**
     * The video handed to the preview screen. Its path must equal the returned "p" extra for the
     * preview result to be accepted.
     */
    private ISelectMediaVO pendingVideo;
    /**
     * Longest video in seconds accepted without editing. It stays 15 unless init gets a positive
     * value.
     */
    private int maxVideoSeconds;

    /**
     * Registers one view-holder creator per VO class, so the data set picks the cell type from
     * each item's class. The view must already have an attached activity, because the layout
     * manager is built from it.
     */
    SelectMediaPresenter(SelectMediaContract.View view) {
        super(view);

        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(SelectImageVO.class, new SelectImageVH.Creator(this));
        dataSet.registerDVRelation(SelectVideoVO.class, new SelectVideoVH.Creator(this));
        dataSet.registerDVRelation(SelectShotVO.class, new SelectShotVH.Creator(this));

        folders = new ArrayList<>();
        selectedItems = new ArrayList<>();
        allItems = new ArrayList<>();
        // 默认需处理排序
        mediaOrderState = 1;

        // 默认15S
        maxVideoSeconds = 15;

        // Four cells per row.
        gridLayoutManager = new GridLayoutManager(view.getAttachedActivity(), 4);
    }

    /**
     * The flag is set before super runs, so IO work still in flight can see it.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    public DataSet.ListDataSet<ISelectMediaVO> getDataSet() {
        return dataSet;
    }

    /**
     * Asks for the storage permission group. On grant it starts the load that fits selectType. On
     * denial it offers a dialog: the negative button leaves the screen, and the positive one opens
     * the app's permission settings. The settings screen returns as requestStorageSetting, and
     * onActivityResult then calls this method again.
     */
    private void requestStorageThenLoad() {
        if (view == null) return;

        AndPermission.with(view.getAttachedActivity())
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Video-only mode skips images. Image and mixed modes both start with
                        // images, and loadMediaByType chains the video query for mixed mode.
                        if (selectType == TYPE_VIDEO) {
                            loadVideosAsync();
                        } else {
                            loadImagesAsync();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (view == null) return;

                        new CommonDialog(
                                view.getAttachedContext(),
                                null,
                                "选择相册需要存储权限，前去设置？",
                                "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without storage nothing can be listed, so declining
                                        // closes the picker through the activity's back handling.
                                        SelectMediaPresenter.this.view.getAttachedActivity().onBackPressed();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(SelectMediaPresenter.this.view.getAttachedActivity())
                                                .runtime()
                                                .setting()
                                                .start(requestStorageSetting);
                                    }
                                })
                                .showDialog();
                    }
                })
                .start();
    }

    /**
     * Stores the mode and limits, disables the complete button, sets the title and count tip, then
     * starts permission and loading. maxSelectCount must be set before refreshCountTip runs, and
     * loading must start last so queries see the final selectType.
     */
    public void init(@SelectType int selectType,
                     int maxSelectCount,
                     @SelectType int extraSupportType,
                     int maxVideoSeconds) {
        viewInterface().setCompleteEnable(false);

        this.selectType = selectType;
        this.maxSelectCount = maxSelectCount;
        this.shotType = extraSupportType;
        // Zero or a negative value keeps the default of 15 seconds.
        if (maxVideoSeconds > 0) {
            this.maxVideoSeconds = maxVideoSeconds;
        }

        if(view != null){
            view.setToolbarTitle(cameraRollTitle);
        }

        refreshCountTip();

        requestStorageThenLoad();
    }

    /**
     * 注意
     * 此方法需在{@link #maxSelectCount}赋值后调用
     */
    private void refreshCountTip() {
        if (view == null) return;

        // Example: TYPE_IMAGE with maxSelectCount 9 and 2 picks shows 9 - 2 = 7. In mixed mode, an
        // empty selection offers photos or one video; after any pick only photos are counted,
        // matching isVideoSelectedEnable. Any other type leaves the tip unchanged.
        switch (selectType) {
            case TYPE_IMAGE:
                view.setCountTipText(String.format(Locale.getDefault(), "可选%d张照片", maxSelectCount - selectedItems.size()));
                break;
            case TYPE_VIDEO:
                view.setCountTipText("可选1段视频");
                break;
            case TYPE_MEDIA:
                if (Check.isListNullOrEmpty(selectedItems)) {
                    view.setCountTipText(String.format(Locale.getDefault(), "可选%d张照片或1段视频", maxSelectCount));
                } else {
                    view.setCountTipText(String.format(Locale.getDefault(), "可选%d张照片", maxSelectCount - selectedItems.size()));
                }
                break;
        }
    }

    /**
     * Runs queryImages on an IO thread, then continues on the main thread. Success and error both
     * go on to loadMediaByType, so the folder data is always applied and the loading dialog
     * dismissed even if the query throws.
     */
    private void loadImagesAsync() {
        addDisposable(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) {
                queryImages();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        loadMediaByType();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadMediaByType();
                    }
                }));
    }

    /**
     * 从{@link #folders}中匹配对应文件夹
     */
    private FolderIndexVO findFolder(String bucketName) {
        if (TextUtils.isEmpty(bucketName)) {
            return null;
        }

        for (FolderIndexVO folder : folders) {
            if (bucketName.equals(folder.getBucketName())) {
                return folder;
            }
        }
        return null;
    }

    /**
     * 当{@link #folders}非空有视频或图片时，插入唯一一个相机胶卷
     */
    private void insertCameraFolder() {
        // With nothing loaded it adds no folder. applyFolderData builds the empty camera roll
        // itself in that case.
        if (folders.size() < 1) {
            return;
        }

        FolderIndexVO folder = new FolderIndexVO(cameraRollTitle, true);
        // The camera roll takes allItems, with images and videos interleaved by time, rather than
        // joining the per-bucket folder lists.
        folder.getList().addAll(allItems);
        if (shotType != TYPE_NONE) {
            // The shot cell always sits at position 0. onImageClick checks index 0 to tell the
            // browser a camera cell is present.
            folder.getList().add(0, new SelectShotVO());
        }
        folders.add(0, folder);
    }

    /**
     * Runs on the main thread once every query for the mode has finished. Afterwards
     * folders.get(0) always exists: either an empty camera roll holding at most the shot cell, or
     * the full one. The grid then shows that list itself.
     */
    private void applyFolderData() {
        if (folders.size() < 1) {
            FolderIndexVO camera = new FolderIndexVO(cameraRollTitle, true);
            if (shotType != TYPE_NONE) {
                camera.getList().add(0, new SelectShotVO());
            }
            folders.add(0, camera);
        } else {
            insertCameraFolder();
        }

        dataSet.setData(folders.get(0).getList());
        viewInterface().dismissLoadingDialog();
    }

    /**
     * 在图片查找完成后开始，并按照{@link #selectType}的不同规则来查询视频
     */
    private void loadMediaByType() {
        if (selectType != TYPE_MEDIA) {
            applyFolderData();
        } else {
            loadVideosAsync();
        }
    }

    /**
     * Same pattern as loadImagesAsync: the query runs on IO, and success and error both go on to
     * onVideosLoaded on the main thread.
     */
    private void loadVideosAsync() {
        addDisposable(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) {
                queryVideos();
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        onVideosLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onVideosLoaded();
                    }
                }));
    }

    /**
     * Runs on an IO thread and fills allItems and folders. The main thread reads them only after
     * the Completable completes. Rows are sorted by DATE_MODIFIED descending, so allItems and
     * every bucket list come out newest first, which queryVideos depends on.
     */
    private void queryImages() {
        if (view == null || view.getAttachedContext() == null) {
            return;
        }

        ContentResolver cr = view.getAttachedContext().getContentResolver();

        Cursor cursor = MediaStore.Images.Media.query(cr,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_MODIFIED},
                MediaStore.Images.Media.MIME_TYPE + "=? or " +
                        MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png",},
                MediaStore.Images.Media.DATE_MODIFIED + " DESC ");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Rows without a bucket name or path cannot be placed in a folder and are skipped.
                if (TextUtils.isEmpty(folderName) || TextUtils.isEmpty(path)) {
                    continue;
                }
                // MediaStore can still list files that were removed from disk; such rows are
                // dropped.
                if (!new File(path).exists()) {
                    L.i("test", path + " == is not exist");
                    continue;
                }

                // Images and videos both read the DATE_MODIFIED column, so their times can be
                // compared during the merge in queryVideos.
                long modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                ISelectMediaVO image = new SelectImageVO(path,false,modifiedDate);

                allItems.add(image);

                FolderIndexVO folder = findFolder(folderName);
                if (folder == null) {
                    folder = new FolderIndexVO(folderName, false);
                    folders.add(folder);
                }
                folder.getList().add(image);
            }
            cursor.close();
        }
    }

    /**
     * Merges newest-first videos into the newest-first allItems and keeps the order descending.
     * Example: images [100, 80, 50], videos 90, 60, 40, 30. 90 > 50: the scan from insertIndex 0
     * inserts it before 80, and insertIndex becomes 2. 60 > 50: the scan from 2 inserts it before
     * 50, and insertIndex becomes 4. 40 is not newer than the last item (50), so the state becomes
     * 2 and 40 and 30 are appended.
     */
    private void queryVideos() {
        if (view == null || view.getAttachedContext() == null) {
            return;
        }

        // 媒体库中，已然按照日期倒叙排序
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED,
        };

        Cursor cursor = view.getAttachedContext().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"},
                MediaStore.Video.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            // 如果此时还没有数据(图片未加载到,视频数据马上就到了)，直接把视频数据添加
            if (Check.isListNullOrEmpty(allItems)) {
                // With no images, nothing has to be interleaved, and every video is appended as it
                // comes.
                mediaOrderState = 2;
            }

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }

                String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                if (TextUtils.isEmpty(folderName)) {
                    continue;
                }

                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));

                // The MediaStore row id links the video to its thumbnail row and is later used as
                // its database id for cover generation.
                int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)); // 视频的id
                SelectVideoVO video = new SelectVideoVO(path, duration,date,videoId);
                L.d("test", "Video path = " + path + "bucketName = " + folderName + "time = " + duration);
                // This is an empty string when the thumbnail table has no row for this id.
                String coverUri = queryVideoThumbnail(videoId);
                video.setCover(coverUri);

                if (mediaOrderState == 2) {
                    // 图片未加载到,视频马上就要到了
                    allItems.add(video);
                } else {
                    long modifiedTime = video.getModifiedTime();

                    // The scan below always finds a slot, because the last item is known to be
                    // older. Starting at insertIndex works because each later video is no newer
                    // than the one just inserted.
                    if (modifiedTime > allItems.get(allItems.size() - 1).getModifiedTime()) {
                        // 图片没加载完视频混在一起的时候，需处理排序（其他位置处于降序状态）
                        for (int i = insertIndex; i < allItems.size(); i++) {
                            if (video.getModifiedTime() > allItems.get(i).getModifiedTime()) {
                                allItems.add(i, video);
                                insertIndex = i + 1;
                                break;
                            }
                        }
                    } else {
                        // 图片加载完成，当前循环除第一条后，所有都是视频
                        mediaOrderState = 2;
                        allItems.add(video);
                    }
                }

                // Videos are grouped the same way as images. In a bucket that also has images, the
                // videos are added after those images.
                FolderIndexVO folder = findFolder(folderName);
                if (folder == null) {
                    folder = new FolderIndexVO(folderName, false);
                    folders.add(folder);
                }
                folder.getList().add(video);
            }
            cursor.close();

        }
    }

    /**
     * Reached from both the success and the error path of the video load, so the folder data is
     * applied either way.
     */
    private void onVideosLoaded() {
        applyFolderData();
    }

    /**
     * Writes every image of the current list as JSON under KEY_SP for the browser, then opens it
     * at an adjusted position. Only videos before the tapped cell are subtracted; the shot cell is
     * not, and cameraRightNow is passed instead. Example: [shot, A, video, B] and a tap on B at 3:
     * idx = 1, position 2 is passed, and the JSON holds [A, B].
     */
    @Override
    public void onImageClick(int pos, ISelectMediaVO entity) {
        if (clickLocked) {
            return;
        }

        lockClicksTemporarily();

        boolean cameraRightNow = dataSet.getData().get(0).getType() == ISelectMediaVO.TYPE_SHOT;

        // 选择器里面有相机也有视频，启动图片浏览时需要判断第一个是否为相机，并把视频排除
        JSONArray jsonArray = new JSONArray();
        int idx = 0;
        for (int i = 0; i < dataSet.getData().size(); i++) {
            ISelectMediaVO item = dataSet.getData().get(i);
            if (item.getType() == ISelectMediaVO.TYPE_IMAGE) {
                jsonArray.put(item.getJson());
            } else if (item.getType() == ISelectMediaVO.TYPE_VIDEO) {
                // 要过滤掉位于其前面的视频
                if (i < pos) {
                    idx++;
                }
            }
        }
        // A list with no images has nothing to browse, so no activity starts.
        if (jsonArray.length() < 1) {
            return;
        }
        // Saved before the activity starts, so the browser can read the list when it opens.
        SharePrefrenceUtil.getInstance().keep(KEY_SP, jsonArray.toString());
        if (null == view || view.getAttachedActivity() == null) {
            return;
        }
        ImageBrowseActivity.startActivityForResult(view.getAttachedActivity(), requestImageBrowse,
                maxSelectCount, pos - idx, cameraRightNow);
    }

    /**
     * 为已选中项目，刷新选择序号
     */
    private void renumberSelection() {
        if (Check.isListNullOrEmpty(selectedItems)) {
            return;
        }

        for (int i = 0; i < selectedItems.size(); i++) {
            ISelectMediaVO item = selectedItems.get(i);
            item.setIndex(i + 1);
        }
    }

    /**
     * Toggles an item. Removing it resets its index to 0 and renumbers the rest. Adding it gives
     * the next number, for example the third pick gets 3. When maxSelectCount is reached, further
     * picks are ignored silently. The complete button is enabled exactly when the selection is
     * non-empty.
     */
    @Override
    public void onImageSelectClick(ISelectMediaVO entity) {
        if (entity.isSelect()) {
            selectedItems.remove(entity);
            entity.setIndex(0);
            // 刷新 selectedItems 的序号
            renumberSelection();
            dataSet.notifyChanged();
            refreshCountTip();
        } else {
            if (selectedItems.size() < maxSelectCount) {
                selectedItems.add(entity);
                entity.setIndex(selectedItems.size());
                dataSet.notifyChanged();
                refreshCountTip();
            }
        }
        viewInterface().setCompleteEnable(selectedItems.size() > 0);
    }

    /**
     * The checks run in this order: the debounce flag, file existence, the five-minute cap
     * (videoTime is in milliseconds), then the empty-selection rule. Only after all of them pass
     * does it lock clicks and open the preview, which gets the cache root and the second limit.
     */
    @Override
    public void onVideoClick(ISelectMediaVO entity) {
        if (clickLocked) {
            return;
        }

        File file = new File(entity.getPath());
        if (!file.exists()) {
            OrangeToast.showToast("当前视频已被删除！");
            return;
        }
        if (entity.getVideoTime() > 5 * 60 * 1000L) {
            OrangeToast.showToast("暂不支持5分钟以上的视频的添加及编辑");
            return;
        }

        if (!isVideoSelectedEnable()) {
            return;
        }

        lockClicksTemporarily();

        String msg = "";
        // 超过maxVideoSeconds时需要编辑
        if (entity.getVideoTime() / 1000 >= (maxVideoSeconds + 1)) {
            msg = String.format("只能分享%s内的视频，需要进行编辑", maxVideoSeconds > 59 ? (maxVideoSeconds / 60) + "分钟" : maxVideoSeconds
                    + "秒");
        }

        // 缓存当前视频，返回时按路径比对
        pendingVideo = entity;
        if (view == null || view.getAttachedActivity() == null) {
            return;
        }
        VideoPreviewActivity.newInstanceForResult(view.getAttachedActivity(), requestVideoPreview, entity.getPath(), msg,
                StoragePathManager.getInstance().getCacheRootPath(), this.maxVideoSeconds);
    }

    /**
     * Returns the DATA path of the first thumbnail row for the video id, or an empty string when
     * there is no cursor or no row. It uses the application's resolver, so it does not depend on
     * the view while running on IO threads.
     */
    private String queryVideoThumbnail(int videoId) {
        String[] projection = new String[]{
                MediaStore.Video.Thumbnails.DATA
        };
        ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(videoId)},
                null);
        if (cursor != null) {
            String imgPath = "";
            if (cursor.moveToNext()) {
                imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }
            cursor.close();
            return imgPath;
        }
        return "";
    }

    /**
     * Marks the item as loading, then on IO asks MediaStore for a MINI_KIND thumbnail and looks up
     * its stored path. If none is stored, it uses a cache file named by the database id and writes
     * the bitmap there when the file is missing. On the main thread, a non-empty path becomes the
     * cover. The grid is refreshed only if that position is visible.
     */
    @Override
    public void loadVideoCover(final int position, final SelectVideoVO entity) {
        entity.setLoadingCover(true);
        addDisposable(Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) {
                try {
                    if (destroyed) {
                        e.onError(new NullPointerException());
                    }
                    Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                            MyApplication.getInstance().getContentResolver(),
                            entity.getDatabaseId(), MediaStore.Video.Thumbnails.MINI_KIND, null);
                    String path = queryVideoThumbnail(entity.getDatabaseId());
                    if (TextUtils.isEmpty(path)) {
                        File file = StoragePathManager.getInstance().getCacheFile("video_thumb_" + entity
                                .getDatabaseId() + ".jpg");
                        if (file == null) {
                            path = "";
                        } else {
                            path = file.getAbsolutePath();
                            if (!file.exists() && bitmap != null) {
                                FileUtils.saveBitmapToLocalDirectlyAndRecycle(bitmap, file);
                            }
                        }
                    }
                    e.onSuccess(path);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer() {
                    @Override
                    public void accept(Object path, Object throwable) {
                        L.d("test", "index = " + position + " --cover path = " + path);
                        entity.setLoadingCover(false);
                        String coverPath = (String) path;
                        if (!TextUtils.isEmpty(coverPath)) {
                            entity.setCover(coverPath);
                            // Rebinding only when the cell is on screen avoids refreshing the
                            // whole grid for covers the user cannot see.
                            if (position >= gridLayoutManager.findFirstVisibleItemPosition()
                                    && position <= gridLayoutManager.findLastVisibleItemPosition()) {
                                dataSet.notifyChanged();
                            }
                        }
                    }
                }));
    }

    /**
     * Blocks taps for 1000 ms. The reset is delivered on the main thread, where the flag is read,
     * and the stream is registered with addDisposable like the other streams.
     */
    private void lockClicksTemporarily() {
        clickLocked = true;
        addDisposable(Observable.just(0)
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        clickLocked = false;
                    }
                }));
    }

    /**
     * A video may be picked only while nothing is selected, which keeps the result to one video or
     * a set of photos.
     */
    @Override
    public boolean isVideoSelectedEnable() {
        return selectedItems.size() < 1;
    }

    /**
     * Created on first use. Later calls return the same instance built over the folders list.
     */
    public MediaFolderAdapter getMediaFolderAdapter() {
        if (folderAdapter == null) {
            folderAdapter = new MediaFolderAdapter(folders);
        }
        return folderAdapter;
    }

    /**
     * pos indexes the folder adapter. The grid switches to that folder's own list, and the toolbar
     * shows its bucket name.
     */
    public void changeFolder(int pos) {
        FolderIndexVO folder = getMediaFolderAdapter().getItem(pos);
        viewInterface().setToolbarTitle(folder.getBucketName());
        dataSet.setData(folder.getList());
    }

    /**
     * Returns the beans under extra "d" with RESULT_OK and closes the picker.
     */
    private void finishWithResult(ArrayList<ContentBean> data) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("d", data);
        viewInterface().getAttachedActivity().setResult(Activity.RESULT_OK, intent);
        viewInterface().getAttachedActivity().finish();
    }

    /**
     * Turns each selected item's path into an image bean, in selection order, and finishes.
     */
    private void completeWithSelection() {
        ArrayList<ContentBean> data = new ArrayList<>();
        for (ISelectMediaVO imgVO : selectedItems) {
            data.add(ContentBean.createImageBean(imgVO.getPath()));
        }
        finishWithResult(data);
    }

    public void onCompleteClick() {
        if (Check.isListNullOrEmpty(selectedItems)) {
            OrangeToast.showToast("请选择至少选择一张图片！");
        } else {
            completeWithSelection();
        }
    }

    /**
     * TYPE_VIDEO does nothing here. In mixed mode, a non-empty selection allows only another
     * photo; otherwise the capture screen is opened.
     */
    @Override
    public void onShotClick() {
        switch (shotType) {
            case TYPE_IMAGE: // 相机拍照
                startCaptureImage();
                break;
            case TYPE_VIDEO: // 摄像
                break;
            case TYPE_MEDIA: // 图片视频都可拍摄,
                // 已有选中项目时只拍摄图片，否则拍摄视频
                if (selectedItems.size() > 0) {
                    startCaptureImage();
                } else {
                    startCaptureVideo();
                }
                break;
        }
    }

    /**
     * 拍摄一段视频
     */
    private void startCaptureVideo() {
        if (view == null) return;
        AndPermission.with(view.getAttachedActivity())
                .runtime()
                .permission(
                        Permission.Group.CAMERA,
                        Permission.Group.MICROPHONE,
                        Permission.Group.STORAGE
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (view == null) {
                            return;
                        }
                        CaptureActivity.Starter
                                .takeTBD(view.getAttachedActivity(),
                                        RecordParams
                                                .newBuilder(FileUtils.createTmpVideoFile())
                                                .mMaxDuration(IUserInfoHolder.userInfo.getVideoDuration()*1000)
                                                .build(),
                                        FileUtils.createTmpImageFile(view.getAttachedActivity(),".jpg").getAbsolutePath(),
                                        requestCaptureVideo
                                );
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (view == null) return;

                        new CommonDialog(
                                view.getAttachedActivity(),
                                null,
                                "拍摄视频需要相机,录音与存储权限，前去设置？",
                                "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(SelectMediaPresenter.this.view.getAttachedActivity())
                                                .runtime()
                                                .setting()
                                                .start(requestCameraSetting);
                                    }
                                })
                                .showDialog();
                    }
                })
                .start();
    }

    /**
     * Starts the system camera with EXTRA_OUTPUT pointing at a new temp file. The file is kept in
     * tmpPhotoFile because the camera result does not return the photo.
     */
    private void startCaptureImage() {
        if (view == null) return;

        AndPermission.with(view.getAttachedActivity())
                .runtime()
                .permission(
                        Permission.Group.CAMERA,
                        Permission.Group.STORAGE
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (view == null) return;

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tmpPhotoFile = FileUtils.createTmpImageFile(view.getAttachedActivity(),"jpg");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpPhotoFile));
                        view.getAttachedActivity().startActivityForResult(intent, requestCameraPhoto);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (view == null) return;

                        new CommonDialog(
                                view.getAttachedActivity(),
                                null,
                                "拍摄照片需要相机与存储权限，前去设置？",
                                "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(SelectMediaPresenter.this.view.getAttachedActivity())
                                                .runtime()
                                                .setting()
                                                .start(requestCameraSetting);
                                    }
                                })
                                .showDialog();
                    }
                })
                .start();
    }

    /**
     * Returns true for every request code this presenter started, so the caller can stop handling.
     * Most success branches finish the activity with a result. A browse result without the "f"
     * flag only updates the grid, and cancelled results are consumed with no effect.
     */
    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestVideoPreview:
                if (resultCode == Activity.RESULT_OK) {
                    String startPath = data.getStringExtra("p");
                    // A returned path that differs from pendingVideo is ignored, so only the video
                    // that was opened can be accepted.
                    if (pendingVideo != null && pendingVideo.getPath().equals(startPath)) {
                        ArrayList<ContentBean> beans = new ArrayList<>();
                        VideoBean bean = (VideoBean) data.getSerializableExtra("a");
                        // If the preview returned no cover, the grid's cover for that video is
                        // used instead.
                        if (TextUtils.isEmpty(bean.getCoverPath())) {
                            bean.setCoverPath(pendingVideo.getCover());
                        }
                        beans.add(ContentBean.createVideoBean(bean));

                        finishWithResult(beans);
                    }
                }
                return true;
            case requestCameraPhoto: // 相机拍照
                if (resultCode == Activity.RESULT_OK && tmpPhotoFile != null) {
                    Utility.updateImage2DCIM(viewInterface().getAttachedActivity(), tmpPhotoFile);
                    // The captured photo is appended after any earlier picks, so the result holds
                    // all of them.
                    ISelectMediaVO imgVO = new SelectImageVO(tmpPhotoFile.getAbsolutePath());
                    selectedItems.add(imgVO);
                    completeWithSelection();
                }
                return true;
            case requestCaptureVideo:
                if (resultCode == Activity.RESULT_OK) {
                    int res=data.getIntExtra("result_extra_int_type",-1);
                    // Code 1 carries a photo file and code 3 a video bean. Any other code is
                    // consumed without a result.
                    switch (res){
                        case 1: // 照片
                            ISelectMediaVO imgVo=new SelectImageVO(((File) data.getSerializableExtra("result_extra_picture_file")).getAbsolutePath());
                            selectedItems.add(imgVo);
                            completeWithSelection();
                            break;
                        case 3: // 视频
                        {
                            VideoBean bean = (VideoBean) data.getSerializableExtra("result_extra_video_bean");
                            ArrayList<ContentBean> beans = new ArrayList<>();
                            beans.add(ContentBean.createVideoBean(bean));
                            finishWithResult(beans);
                        }
                        break;
                    }
                }
                return true;
            case requestImageBrowse:
                if (resultCode == Activity.RESULT_OK) {
                    // The browser returns the chosen paths in order. The selection is rebuilt from
                    // them: old indexes are reset, each path is matched against the current list,
                    // and items are numbered in browser order. Paths not in the current list are
                    // dropped.
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("s");

                    if (!Check.isListNullOrEmpty(selectedItems)) {
                        for (ISelectMediaVO item : selectedItems) {
                            item.setIndex(0);
                        }
                        selectedItems.clear();
                    }

                    if (!Check.isListNullOrEmpty(selectedImages)) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            for (ISelectMediaVO item : dataSet.getData()) {
                                if (item.getPath().equals(selectedImages.get(i))) {
                                    item.setIndex(i + 1);
                                    selectedItems.add(item);
                                    break;
                                }
                            }
                        }
                    }

                    // "f" set means the user finished inside the browser, so the picker completes
                    // right away instead of showing the new selection.
                    boolean complete = data.getBooleanExtra("f", false);
                    if (complete) {
                        completeWithSelection();
                    } else {
                        dataSet.notifyChanged();
                        refreshCountTip();
                    }
                }
                return true;
            case requestStorageSetting:
                // The settings screen gives no reliable result code, so the permission request is
                // simply run again.
                requestStorageThenLoad();
                return true;
            case requestCameraSetting:
                return true;
            default:
                return false;
        }
    }

    /**
     * Marker for parameters that take TYPE_ constants. It carries no value list, so it only
     * documents them.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface SelectType {
    }

    /**
     * Shared-preferences key under which onImageClick stores the JSON image list for the browser.
     */
    public static final String KEY_SP = "lyp_image_sp";
    /**
     * These values serve both selectType and shotType. In this file TYPE_NONE is only compared
     * against shotType.
     */
    public static final int TYPE_IMAGE = 0;//图片
    public static final int TYPE_MEDIA = 2;//图片和视频
    public static final int TYPE_NONE = -1;//空
    public static final int TYPE_VIDEO = 1;//视频
}
