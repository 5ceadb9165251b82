/*
 * Builds a report from free text and up to MAX_PIC_COUNT photos, then sends it with
 * WebApi.reportForum. Photos come from the camera or from SelectImageActivity; each path that
 * comes back is merged into a new ReportForumPicPhotoAdapter, and selectedPicCount keeps the
 * remaining-count label in step. On submit, httpImgs copies the adapter's list into finalPhotos.
 * uploadPendingPhotos then uploads one local file per round trip and swaps in the URL the server
 * returns. Once no local path is left, the image entries plus an optional text entry go out as
 * JSON. The submitting flag blocks a second submit until the last callback resets it.
 */
package com.ralrarix.motorfans.modules.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {

    /**
     * Only appears in a debug log in submitReport's failure path; nothing here reads or writes a
     * file by this name.
     */
    public static final String MOMENT_FILE_NAME = "motor_pub_report.txt";
    /**
     * Public and non-final, so other code can change the text limit. The label, the toast text and
     * the truncation index all read it at the moment they run.
     */
    public static int MAX_WORDS_COUNT = 1000;
    /**
     * Caps the photo count. The add button compares against it, and openImageSelector asks for
     * this value minus the photos already shown.
     */
    public static int MAX_PIC_COUNT = 9;

    /**
     * Both request codes are matched in onActivityResult. The settings code falls into the default
     * branch, so returning from settings changes nothing until the user taps the camera option
     * again.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private static final int REQUEST_CODE_SETTING = 102;

    private int relatedId;
    private String idType;
    private String autherId;
    private String autherName;

    private EditText contentEdit;
    private GridView  photoGrid;
    private TextView  wordCountText;
    private TextView  picCountText;
    private ImageView addPhotoView;
    private CheckBox  syncCheckBox;
    private TextView  autherText;
    private ReportForumPicPhotoAdapter photoAdapter;

    /**
     * Counts the photos shown in the grid, so the label reads MAX_PIC_COUNT minus this. It is
     * raised by camera and selector results and lowered only through onDeletePicture.
     */
    int selectedPicCount = 0;
    int wordCount        = 0;
    List<String>  photoPaths       = new ArrayList<>();
    /**
     * Reused by buildImageItems: each call clears and refills this same list and returns it.
     */
    ArrayList<ImageItem> selectedImageItems = new ArrayList<>();

    /**
     * Set in httpImgs before any network call. It is cleared in submitReport's onAfter, or in the
     * upload callbacks when an upload fails.
     */
    boolean submitting;

    /**
     * Snapshot of the adapter's photo list taken at submit time. Each entry is a local path until
     * its upload succeeds, and is then replaced in place by the returned URL, so the order is kept
     * for the final content.
     */
    private List<String> finalPhotos;
    /**
     * Temporary file that the camera writes into. onActivityResult reads its path because the
     * capture intent is given this file as EXTRA_OUTPUT.
     */
    private File         cameraImageFile;

    /**
     * The bundle keys must match the ones readArguments reads. autherId and autherName may be
     * null; the author row is then hidden.
     */
    public static ReportFragment newInstance(int relatedId, String idType, String autherId, String autherName) {
        ReportFragment fragment = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("relatedid", relatedId);
        bundle.putString("idtype", idType);
        bundle.putString("auther_id", autherId);
        bundle.putString("auther_name", autherName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_report, container, false);
    }

    /**
     * Relies on onCreate having run readArguments first, because the author row below depends on
     * autherId.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentEdit = view.findViewById(R.id.et_release_text);
        wordCountText = view.findViewById(R.id.tv_left_num_conut);
        photoGrid = view.findViewById(R.id.gv_photo_selected);
        picCountText = view.findViewById(R.id.tv_left_pic_conut);
        // Both counters start at their maximum, since nothing has been typed or picked yet.
        picCountText.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountText.setText(String.valueOf(MAX_WORDS_COUNT));

        addPhotoView = view.findViewById(R.id.iv_photo);
        syncCheckBox = view.findViewById(R.id.checkbox);
        autherText = view.findViewById(R.id.tv_auther);

        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exact equality blocks the picker. Otherwise the dialog offers the camera
                // (routed through onClickRepot) or the album (through onClickEdit).
                if (selectedPicCount == MAX_PIC_COUNT) {
                    OrangeToast.showToast("最多可选择9张照片!");
                } else {
                    DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                        @Override
                        public void onClickRepot() {
                            requestCameraPermission();
                        }

                        @Override
                        public void onClickEdit() {
                            openImageSelector();
                        }
                    }, "拍照", "相册选择", true).show();
                }
            }
        });

        syncCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Tapping the author text toggles the checkbox. submitReport includes autherId only while
        // the box is checked.
        autherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncCheckBox.setChecked(!syncCheckBox.isChecked());
            }
        });

        registerReleaseEditTextListener();
        initGridVeiw();

        // With no author id, both the label and the checkbox are hidden, so the report can only
        // target relatedId.
        if (TextUtils.isEmpty(autherId)){
            autherText.setVisibility(View.GONE);
            syncCheckBox.setVisibility(View.GONE);
        } else {
            autherText.setText("同时举报：" + autherName);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * The camera and album branches both build a new list: the adapter's current photos first,
     * then the new ones. For example, adapter [a, b] plus camera file c gives [a, b, c];
     * selectedPicCount goes from 2 to 3 and the label shows 6.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Any result other than OK removes the temporary file the camera may have left
                // behind, so cancelled shots do not pile up in storage.
                if (resultCode == Activity.RESULT_OK) {
                    if (null != cameraImageFile) {
                        List<String> picPaths = new ArrayList<>();
                        picPaths.add(cameraImageFile.getAbsolutePath());

                        selectedPicCount += picPaths.size();
                        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));

                        picPaths.addAll(0, photoAdapter.getPhotoList());
                        photoAdapter = new ReportForumPicPhotoAdapter(picPaths, getActivity(),relatedId,this);
                        photoGrid.setAdapter(photoAdapter);
                    }
                } else {
                    if (null != cameraImageFile && cameraImageFile.exists()) {
                        cameraImageFile.delete();
                    }
                }

                break;

            // 100 is the request code passed by openImageSelector. The chosen paths come back as
            // the "k_p" string list extra; a null or empty list leaves the grid unchanged.
            case 100:
                if (data != null) {

                    if (data.getStringArrayListExtra("k_p") != null) {
                        List<String> newList = data.getStringArrayListExtra("k_p");

                        if (!Utility.isEmpty(newList)) {
                            selectedPicCount += newList.size();
                            picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));

                            newList.addAll(0, photoAdapter.getPhotoList());
                            photoAdapter = new ReportForumPicPhotoAdapter(newList, getActivity(),relatedId,this);
                            photoGrid.setAdapter(photoAdapter);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs from onCreate. With no arguments, relatedId stays 0 and the strings stay null;
     * submitReport then falls back to the user's uid for the related id.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        relatedId = args.getInt("relatedid");
        idType = args.getString("idtype");
        autherId = args.getString("auther_id");
        autherName= args.getString("auther_name");
        Debug.i(getLogTag(), "relatedid:" + relatedId + "  idtype=" + idType);
    }

    /**
     * Adds whatever photoPaths holds at this point to the counter before the first adapter is
     * built, so the label matches the grid.
     */
    public void initGridVeiw() {

        selectedPicCount += photoPaths.size();

        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
        photoAdapter = new ReportForumPicPhotoAdapter(photoPaths, getActivity(),relatedId,this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An empty item for a position opens the album selector. Any other position opens
                // the browser at that index over all the current photos.
                String imgUrl = photoAdapter.getItem(position);
                if (TextUtils.isEmpty(imgUrl)) {
                    openImageSelector();

                } else {
                    ImageBrowseActivity.startActivity(getActivity(), position,
                            buildImageItems(photoAdapter.getPhotoList()));
                }
            }
        });
    }

    /**
     * Asks for the camera and storage groups together. When both are granted, the nested helper
     * launches the capture intent; when any is denied, a dialog offers to open the app's
     * permission settings.
     */
    private void requestCameraPermission() {
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        openCameraIntent(data);
                    }

                    public void openCameraIntent(List<String> data) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Without an app that handles the capture action, no temporary file is
                        // created and only a toast is shown.
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            OrangeToast.showToast(R.string.msg_no_camera);
                        }
                    }

                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showSettingsDialog(data);
                    }

                    // The first button's listener is empty, so declining just closes the dialog.
                    // The second button opens the system permission settings under
                    // REQUEST_CODE_SETTING.
                    private void showSettingsDialog(List<String> deniedList) {
                        new CommonDialog(getContext(), null, "拍摄照片需要相机与存储权限，前去设置？", "不了",
                                "设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AndPermission.with(getActivity()).runtime().setting().start(REQUEST_CODE_SETTING);
                                    }
                                }).showDialog();
                    }
                })
                .start();
    }

    private void openImageSelector() {
        // Requests only the free slots. For example, with 4 photos in the adapter the selector may
        // return at most 5.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT - photoAdapter.getPhotoList().size(), false, 100);
    }

    /**
     * Wraps each path in an ImageItem marked selected, keeping list order. An empty or null input
     * returns a fresh list rather than the shared field.
     */
    private ArrayList<ImageItem> buildImageItems(List<String> photoPaths) {
        if (Utility.isEmpty(photoPaths)) {
            return new ArrayList<>();
        }

        selectedImageItems.clear();
        for (int index = 0; index <= photoPaths.size() - 1; index++) {
            ImageItem temp = new ImageItem();
            temp.path = photoPaths.get(index);
            temp.isSelect = true;
            selectedImageItems.add(temp);
        }
        return selectedImageItems;
    }

    /**
     * Each edit strips all ForegroundColorSpan styling first, then updates the remaining-count
     * label and cuts text past MAX_WORDS_COUNT. Finally it hands the Editable to
     * Transformation.setEditableFinalTopic.
     */
    public void registerReleaseEditTextListener() {
        contentEdit.addTextChangedListener(new TextWatcher() {

            boolean textEmpty;
            int selectionEnd;
            CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Debug.i("test", "before = " + s);
                ForegroundColorSpan[] spans = contentEdit.getEditableText()
                        .getSpans(0, contentEdit.getEditableText().length(), ForegroundColorSpan.class);
                if (spans != null && spans.length > 0) {

                    for (int i = 0; i < spans.length; i++) {
                        contentEdit.getEditableText().removeSpan(spans[i]);
                    }
                }
                // textEmpty is true when the old text is empty. Otherwise it is false for a pure
                // deletion (after == 0), and for an insertion it is true only when the insertion
                // point is at the end of the text.
                textEmpty = TextUtils.isEmpty(s);
                if (!textEmpty) {
                    if (after == 0) {
                        textEmpty = false;
                    } else {
                        textEmpty = (s.length() == start);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Debug.i("test", "onTextChanged = " + s);
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts UTF-16 chars, not words. With 1005 chars the label briefly shows -5, and
                // the text is then cut back.
                wordCount = s.length();
                int remaing = MAX_WORDS_COUNT - wordCount;
                wordCountText.setText(String.valueOf(remaing));
                // Both branches delete from index MAX_WORDS_COUNT to the end. For example, a
                // 1005-char paste keeps chars 0 to 999 whether or not the cursor sits at the end.
                if (lastText.length() > MAX_WORDS_COUNT) {
                    String fixMsg = "输入字数不得超过" + MAX_WORDS_COUNT;
                    CenterToast.showToast(fixMsg);
                    selectionEnd = contentEdit.getSelectionEnd();
                    if (selectionEnd == s.length()) {
                        s.delete(MAX_WORDS_COUNT, selectionEnd);
                        selectionEnd = MAX_WORDS_COUNT;

                    } else {
                        s.delete(MAX_WORDS_COUNT, s.length());
                    }

                }
                Transformation.setEditableFinalTopic(s);
            }
        });
    }

    /**
     * Keeps the label in step when a photo is removed. For example, a count of 3 becomes 2 and the
     * label shows 7.
     */
    public void onDeletePicture(){
        selectedPicCount--;
        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
    }

    /**
     * Entry point for submitting. It returns early while a submit is running, and rejects a report
     * that has neither non-blank text nor photos.
     */
    public void httpImgs() {

        if (submitting) {
            return;
        }
        List<String> temp = photoAdapter.getPhotoList();

        boolean noPhotos = temp.size() <= 0;
        boolean noting = TextUtils.isEmpty(contentEdit.getText().toString().trim()) && noPhotos;
        if (noting) {
            OrangeToast.showToast("举报内容不能为空");
            return;
        }

        showLoadingDialog("正在提交数据...");
        submitting = true;

        // With no photos, the upload stage is skipped and the empty list is sent straight to
        // submitReport, which may add only the text entry.
        if (noPhotos) {
            submitReport(new ArrayList<ContentBean>());

        } else {
            collectPhotos();
        }
    }

    /**
     * Copies the adapter's paths into finalPhotos so that replacing local paths with URLs during
     * upload does not touch the list the grid displays.
     */
    private void collectPhotos() {
        if (finalPhotos == null) {
            finalPhotos = new ArrayList<String>();
        }
        finalPhotos.clear();
        finalPhotos.addAll(photoAdapter.getPhotoList());
        uploadPendingPhotos();
    }

    /**
     * content holds the image entries in photo order. The text entry, when present, is put at
     * index 0 so it comes before the images in the JSON.
     */
    private void submitReport(@NonNull List<ContentBean> content) {

        String editText = contentEdit.getText().toString();

        // Text made only of spaces adds no text entry. The text that is sent is the untrimmed
        // original.
        if (!TextUtils.isEmpty(editText) && !TextUtils.isEmpty(editText.replaceAll(" ", ""))) {
            ContentBean contentBean = ContentBean.createTextBean(editText);
            content.add(0, contentBean);
        }

        // The author id is sent only when the checkbox is checked; otherwise an empty string is
        // passed.
        String autherIdReally=syncCheckBox.isChecked()?autherId:"";

        WebApi.reportForum(autherIdReally,IUserInfoHolder.userInfo.getUid(), GsonUtil.toJson(content),
                relatedId == 0 ? IUserInfoHolder.userInfo.getUid() : relatedId,
                idType,
                new MyCallBack() {
                    String  message;
                    boolean succeeded;

                    @Override
                    public void onSuccess(String response) {
                        // message is parsed but not used afterwards. analyzeResult decides
                        // success; on success a toast is shown, the keyboard is hidden and the
                        // host activity is finished.
                        message = Utility.getGson().fromJson(response, SimpleResult.class).getMessage().replace("\n", "");
                        succeeded = analyzeResult(response, getString(R.string.report_error), false);
                        if (succeeded) {
                            String msg=TextUtils.isEmpty(IUserInfoHolder.userInfo.getMobile())?
                                    "举报成功，绑定手机，获取最新消息"
                                    :"举报成功";
                            OrangeToast.showToast(msg);
                            if (contentEdit != null) {
                                CommonUtil.hideInputMethod(contentEdit.getContext(), contentEdit.getWindowToken());
                            }
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(int id, String error) {
                        super.onError(id, error);
                        OrangeToast.showToast(TextUtils.isEmpty(error) ? "提交失败，请稍候重试" : error);
                        hideLoadingDialog();
                        succeeded = false;
                    }

                    // Runs after either outcome. It always clears the loading dialog and the
                    // submitting flag. On failure it empties finalPhotos, so the next submit takes
                    // a fresh snapshot.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoadingDialog();
                        submitting = false;
                        if (!succeeded) {
                            if (null != finalPhotos) {
                                finalPhotos.clear();
                            } else {

                                Debug.i(getLogTag(), "deleteFile = " + MOMENT_FILE_NAME);
                            }
                        }
                    }
                });
    }

    /**
     * Works as a recursive loop driven by callbacks. Each pass finds the first entry that does not
     * start with "http" and uploads it; the success path calls this method again. When every entry
     * is a URL, the report itself is submitted.
     */
    private void uploadPendingPhotos() {

        Debug.i("test", "finalPhotos size = " + finalPhotos.size());
        int i = 0;
        String pendingUpload = null;

        for (i = 0; i < finalPhotos.size(); i++) {
            // 找到第一张需要发布的图片进行发布，其余的在成功回调的时候继续发布
            if (!finalPhotos.get(i).startsWith("http")) {

                Debug.i("test", "pic local index = " + i);
                pendingUpload = finalPhotos.get(i);
                break;
            }
        }

        // Reached when the scan found no local path, which includes the case where finalPhotos is
        // empty.
        if (TextUtils.isEmpty(pendingUpload)) {
            // 所有图片都已上传完成，封装内容后提交举报
            List<ContentBean> content = new ArrayList<ContentBean>();

            // The builder is never appended to, so the log line after the loop prints no URLs.
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < finalPhotos.size(); i++) {
                content.add( ContentBean.createImageBean(finalPhotos.get(i)) );
            }

            Debug.i(getLogTag(), "allPhotoUploaded urls: " + builder.toString());

            submitReport(content);

        } else {
            // 读取数据图片开始发布

            final String localPath = pendingUpload;
            // The photo is decoded, re-oriented and saved to a cache file named after the current
            // time in milliseconds. That copy is what gets uploaded, and the original is left
            // untouched.
            File oldPhoto = new File(pendingUpload);
            final String cacheFilePath = StoragePathManager.getInstance().getCacheFilePath(System.currentTimeMillis()+ ".jpg");
            File newPhoto = new File(cacheFilePath);
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), oldPhoto, newPhoto);
            WebApi.uploadPhotos(pendingUpload, newPhoto, true, "report_detail", new MyCallBack() {
                String  message;
                boolean succeeded;

                @Override
                public void onSuccess(String response) {
                    message = Utility.getGson().fromJson(response, SimpleResult.class).getMessage().replace("\n", "");
                    // On success, the upload response's data field, expected to be the stored
                    // photo's URL, replaces the local path at its position in finalPhotos.
                    succeeded = analyzeResult(response, getString(R.string.report_error), false);
                    if (succeeded) {
                        UploadFileEntity uploadFileEntity = new Gson().fromJson(response, UploadFileEntity.class);
                        // Swaps in the returned URL so the next pass skips this photo.
                        replacePhotoUrl(localPath, uploadFileEntity.data);
                    }
                }

                // Shows the error and clears submitting. onAfter still runs, which hides the
                // dialog and ends the chain.
                @Override
                public void onError(int id, String error) {
                    super.onError(id, error);
                    message = TextUtils.isEmpty(error) ? getString(R.string.report_error) : error;
                    OrangeToast.showToast(message);
                    succeeded = false;
                    submitting = false;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // The cache copy is deleted whatever the outcome.
                    final File reCompress=new File(cacheFilePath);
                    if(reCompress.exists()){
                        reCompress.delete();
                    }

                    // A failure stops the chain and empties finalPhotos, so photos uploaded
                    // earlier in this attempt are uploaded again on the next submit. A success
                    // goes on to the next local path.
                    if (!succeeded) {
                        Debug.i(getLogTag(), "onAfter(int id)");
                        hideLoadingDialog();
                        submitting = false;
                        if (null != finalPhotos) {
                            finalPhotos.clear();
                        }
                    } else {
                        // 继续发布一下张图片
                        uploadPendingPhotos();
                    }
                }
            });
        }
    }

    private void replacePhotoUrl(String localPath, String url) {

        synchronized (this) {

            for (int i = 0; i < finalPhotos.size(); i++) {
                if (localPath.equals(finalPhotos.get(i))) {
                    finalPhotos.remove(i);
                    finalPhotos.add(i, url);
                    break;
                }
            }
        }
    }
}
