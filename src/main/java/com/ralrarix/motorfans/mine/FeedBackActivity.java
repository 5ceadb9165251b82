/*
 * Collects a feedback message of up to 1000 characters and up to 9 photos, taken with the camera
 * or picked from the gallery, then sends them to the server. The text box, the photo grid's
 * adapter list and the counter fields hold the shared state. On submit, httpImgs either goes
 * straight to submitFeedBack or calls prepareUpload. prepareUpload copies the photo list into
 * finalPhotos, and uploadNextPhoto uploads its local entries one at a time, swapping each for its
 * remote URL. When no local entry is left, the list is turned into content beans and posted
 * together with the text. The screen requires a logged-in user: initView finishes the activity
 * when the uid is 0.
 */
package com.ralrarix.motorfans.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.BaseActiviy;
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

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseActiviy implements View.OnClickListener {
    private String tag = "JDD@FeedBackActivity";
    private EditText contentEditText;
    private TextView wordCountText;// 输入多少文字
    private TextView picCountText;//能选择几张照片
    private ImageView addPhotoView;//没有图片时，初始化的样子
    private GridView photoGridView;//九宫格
    private SettingFeedAdapter photoAdapter;//用于适合九宫格的图片类
    /**
     * Set to true only after the loading dialog is shown, and cleared by the request callbacks;
     * while it is true, onClick ignores further taps on the submit button, so the same feedback
     * cannot be sent twice at once.
     */
    boolean isSubmitting;//是否处于提交中
    /**
     * A working copy of the adapter's photo list made by prepareUpload. Entries starting with
     * "http" count as already uploaded, and replacePhotoUrl swaps local paths for remote ones at
     * the same index, so the list is fully remote when uploadNextPhoto finds no local entry.
     */
    private List<String> finalPhotos;//最终的照片
    /**
     * The gallery picker uses the literal code 100 in both startImageSelect and onActivityResult,
     * the camera uses 101, and 102 is only used to open the permission settings page.
     */
    private static final int REQUEST_CODE_CAPTURE = 101;
    private static final int REQUEST_CODE_SETTING = 102;
    /*拍照相关*/
    private File cameraImageFile;

    //输入文字
    public static int MAX_WORDS_COUNT = 1000;
    /**
     * Raised by initial photos, picker results and camera shots, and lowered by onDeletePicture.
     * The label shows MAX_PIC_COUNT minus this value: with 3 photos chosen it reads 6.
     */
    int selectedPicCount = 0;
    int inputLength = 0;
    public static int MAX_PIC_COUNT = 9;
    /**
     * Passed to every SettingFeedAdapter built here, since the adapter is rebuilt rather than
     * updated.
     */
    private static int columnCount = 14;

    /*
     * 初始已选择的图片
     */
    List<String> initialPhotos = new ArrayList<>();
    /**
     * Reused by toImageItems, which clears and refills it, so every non-empty call returns this
     * same list instance.
     */
    ArrayList<ImageItem> imageItems = new ArrayList<>();

     /**
      * Starts the screen with no extras; all state comes from the login holder and user input.
      */
     public static void newInstance(Context context){
         Intent intent = new Intent(context,FeedBackActivity.class);
         context.startActivity(intent);
     }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
    }

    /**
     * 处理选图、拍照返回的结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches keep the earlier photos first and the new ones after them, then replace
        // the adapter with a new one instead of changing the old adapter's list.
        switch (requestCode) {
            case 100: {
                if (data == null) {
                    return;
                }
                // The picker returns its chosen paths under the extra key "k_p".
                if (data.getStringArrayListExtra("k_p") != null) {
                    List<String> path = data.getStringArrayListExtra("k_p");//选择的路径
                    if (!Utility.isEmpty(path)) {

                        // The counter is raised before the lists are merged: with 2 existing
                        // photos and 3 picked, the count becomes 5 and the label shows 4.
                        selectedPicCount += path.size();
                        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));


                        path.addAll(0, photoAdapter.getPhotoList());//添加到最前面
                        photoAdapter = new SettingFeedAdapter(path, this, this, columnCount);
                        photoGridView.setAdapter(photoAdapter);
                    }
                }
                break;
            }
            // cameraImageFile was created by captureImage before the camera opened, and the camera
            // wrote the photo into it through EXTRA_OUTPUT.
            case REQUEST_CODE_CAPTURE: {
                // Picture taken from the camera
                if (RESULT_OK == resultCode) {
                    if (cameraImageFile != null) {
                        ArrayList<String> path = new ArrayList<>();
                        path.add(cameraImageFile.getAbsolutePath());
                        selectedPicCount += path.size();
                        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));

                        path.addAll(0, photoAdapter.getPhotoList());//添加到最前面
                        photoAdapter = new SettingFeedAdapter(path, this, this, columnCount);
                        photoGridView.setAdapter(photoAdapter);
                    }
                } else {
                    // When the capture is cancelled or fails, the temporary file handed to the
                    // camera is removed so it does not stay in storage.
                    if (cameraImageFile != null && cameraImageFile.exists())
                        cameraImageFile.delete();
                }
                break;
            }
        }
    }

    /*
     *初始化
     */
    private void initView() {
        // The back button's id comes from the R class of the com.ralrarix.wanmt package, not this
        // module's R.
        ImageView imageView = (ImageView) findViewById(com.ralrarix.wanmt.R.id.id_back);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.id_title);
        textView.setText(R.string.feedback);

        contentEditText = (EditText) findViewById(R.id.et_info);

        // The layout's btn_reset view is reused as the submit button; onClick checks this id to
        // start the submission.
        TextView textView1 = (TextView) findViewById(R.id.btn_reset);
        textView1.setVisibility(View.VISIBLE);
        textView1.setText("提交");
        textView1.setOnClickListener(this);

        wordCountText = (TextView) findViewById(R.id.tv_left_num_conut);
        photoGridView = (GridView) findViewById(R.id.gv_photo_selected);//九宫格

        picCountText = (TextView) findViewById(R.id.tv_left_pic_conut);
        // Before any input, both labels show the full limits: 9 photos and 1000 characters.
        picCountText.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountText.setText(String.valueOf(MAX_WORDS_COUNT));

        /*
         *无图时，初始化
         */
        addPhotoView = (ImageView) findViewById(R.id.iv_photo);
        addPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Once 9 photos are chosen, the add button only shows a toast instead of the
                // chooser.
                if (selectedPicCount == MAX_PIC_COUNT) {
                    OrangeToast.showToast("最多可选择9张照片!");
                } else {
                    showPhotoChooser();
                }
            }
        });
        registerReleaseEditTextListener();

        // The grid is set up before the login check, so views exist even when the activity is
        // about to finish for a guest user.
        initGridVeiw();
        if (IUserInfoHolder.userInfo.getUid() == 0) {
            CenterToast.showToast("请先登录");
            Utility.startLogin(this);
            finish();
            return;
        }
    }

    public void initGridVeiw() {
        // initialPhotos starts empty, so on creation the count stays 0 and the label stays at 9.
        selectedPicCount += initialPhotos.size();
        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
        photoAdapter = new SettingFeedAdapter(initialPhotos, this, this, columnCount);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty item is treated as the add slot and opens the gallery picker; any other
                // item opens the image browser at that position over all current photos.
                if (TextUtils.isEmpty(photoAdapter.getItem(position))) {
                    startImageSelect();
                } else {
                    ImageBrowseActivity.startActivity(FeedBackActivity.this, position, toImageItems(photoAdapter.getPhotoList()));
                }
            }
        });
    }

    /**
     * 转换为图片浏览所需的ImageItem列表
     */
    private ArrayList<ImageItem> toImageItems(List<String> servePhotoUrls) {
        // Null or empty input returns a fresh empty list and leaves the shared imageItems
        // untouched.
        if (Utility.isEmpty(servePhotoUrls)) {
            return new ArrayList<>();
        }
        imageItems.clear();
        for (int i = 0; i <= servePhotoUrls.size() - 1; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = servePhotoUrls.get(i);
            imageItem.isSelect = true;
            imageItems.add(imageItem);
        }
        return imageItems;
    }

    /**
     * 编辑框编辑监听
     */
    public void registerReleaseEditTextListener() {
        // Before each edit, every ForegroundColorSpan is removed. After the edit, the watcher
        // updates the remaining-count label, cuts the text back to MAX_WORDS_COUNT, and calls
        // Transformation.setEditableFinalTopic on the result.
        contentEditText.addTextChangedListener(new TextWatcher() {
            CharSequence lastText;
            boolean replaceAll;
            int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Debug.i("test", "before = " + s);
                // 移除旧话题的span对象
                ForegroundColorSpan[] spans = contentEditText.getEditableText().getSpans(0, contentEditText.getEditableText().length(), ForegroundColorSpan.class);
                if (spans != null && spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        contentEditText.getEditableText().removeSpan(spans[i]);
                    }
                }
                // True when the text was empty, or when characters are being added at the very end
                // (start equals the current length and after is non-zero).
                replaceAll = TextUtils.isEmpty(s) || (after != 0 && s.length() == start);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Debug.i("test", "onTextChanged = " + s);
                // Keeps the changed text so afterTextChanged can check its length against the
                // limit.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable et) {
                // Pasting 1005 characters first shows -5. The delete below fires this watcher
                // again with 1000 characters, so the label settles at 0.
                inputLength = et.length(); //获得字符串长度
                int num = MAX_WORDS_COUNT - inputLength;
                wordCountText.setText(String.valueOf(num));

                // Everything from index MAX_WORDS_COUNT onward is removed. When the cursor sits at
                // the end, the delete runs up to the cursor, which is then the same range.
                if (lastText.length() > MAX_WORDS_COUNT) {
                    CenterToast.showToast("输入字数不得超过" + MAX_WORDS_COUNT);
                    selectionEnd = contentEditText.getSelectionEnd();
                    if (selectionEnd == et.length()) {
                        et.delete(MAX_WORDS_COUNT, selectionEnd);
                        selectionEnd = MAX_WORDS_COUNT;
                    } else {
                        et.delete(MAX_WORDS_COUNT, et.length());
                    }
                }
                // Runs after the trimming, so the restyling only sees text within the limit.
                Transformation.setEditableFinalTopic(et);
            }
        });
    }

    /**
     * 删除图片后更新剩余可选数量
     */
    public void onDeletePicture() {
        // Only the counter and label change here; the adapter's list is not touched.
        selectedPicCount--;
        picCountText.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
    }


    private void startImageSelect() {
        // The picker may add only the free slots: with 4 photos in the grid it allows 5. Code 100
        // matches the first case in onActivityResult.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT - photoAdapter.getPhotoList().size(), false, false, 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset) {//提交
            if (isSubmitting)
                return;
            httpImgs();
        } else if (id == com.ralrarix.wanmt.R.id.id_back) {
            finish();
        }
    }

    public void httpImgs() {
        List<String> photoaList = photoAdapter.getPhotoList();//得到选择的照片
        // Only whitespace-trimmed, non-empty text counts, so photos alone cannot be submitted.
        boolean isValid = !TextUtils.isEmpty(contentEditText.getText().toString().trim());//是否填写了文字
        boolean isEmptyPic = photoaList.size() <= 0;//照片是否为空
        if (!isValid) {
            OrangeToast.showToast("您的宝贵意见，会让我们更加完美！");
            return;
        }

        /*
        显示dialog
         */
        showNoCancelLoadingDialog("正在提交反馈数据...");  //请求就弹出的dialog
        isSubmitting = true;
        // With photos, the upload chain runs first; without them, an empty list is passed and
        // submitFeedBack adds the text bean to it.
        if (!isEmptyPic) {
            prepareUpload();
        } else {
            submitFeedBack(new ArrayList<>());
        }
    }

    private void submitFeedBack(@NonNull List<ContentBean> urls) {
        String result = contentEditText.getText().toString();
        // The text bean is skipped when the text is empty or made only of spaces. Otherwise it
        // goes to index 0, so "hi" with two images is sent as [text, image, image].
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result.replaceAll(" ", ""))) {//文字编辑框是否为空
            urls.add(0, ContentBean.createTextBean(result));//在最前面添加文字内容
        }
        // The whole content list is sent as one JSON array together with the user's uid.
        WebApi.feedBack(IUserInfoHolder.userInfo.getUid(), GsonUtil.toJson(urls), new MyCallBack() {

            String message;
            boolean successFlag;

            @Override
            public void onSuccess(String content) {
                Gson g = Utility.getGson();
                final SimpleResult dataBean = g.fromJson(content, SimpleResult.class);
                message = dataBean.getMessage().replace("\n", "");
                // analyzeResult decides success; only then is the toast shown and the screen
                // closed.
                if (analyzeResult(content, getString(R.string.report_error), false)) {
                    successFlag = true;
                    OrangeToast.showToast("反馈成功");
                    FeedBackActivity.this.finish();
                }else{
                    successFlag=false;
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                super.onError(errorCode, error);
                OrangeToast.showToast(TextUtils.isEmpty(error) ? "反馈失败" : error);
                hideLoadingDialog();
                successFlag=false;
            }

            // onAfter runs after both success and error. It hides the dialog and clears
            // isSubmitting, and on failure it empties finalPhotos so the next attempt rebuilds it
            // from the adapter.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoadingDialog();
                if (!successFlag&&finalPhotos!=null){
                    finalPhotos.clear();
                }
                isSubmitting = false;
            }

        });
    }

    /**
     * The list object is kept between attempts and refilled from the adapter each time.
     */
    private void prepareUpload() {
        if (finalPhotos == null) {
            finalPhotos = new ArrayList<>();
        } else {
            finalPhotos.clear();
        }
        finalPhotos.addAll(photoAdapter.getPhotoList());
        uploadNextPhoto();
    }

    private void uploadNextPhoto() {
        Debug.i("test", "finalPhotos size = " + finalPhotos.size());
        String pic = null;
        for (int i = 0; i < finalPhotos.size(); i++) {
            if (!finalPhotos.get(i).startsWith("http")) {
                Debug.i("test", "pic local index = " + i);
                pic = finalPhotos.get(i);
                break;
            }
        }
        // No local path is left, so every entry now holds a remote URL.
        if (TextUtils.isEmpty(pic)) {//上传成功
            List<ContentBean> contentBeenList = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            // Each URL becomes an image bean in list order, so the grid order is kept in the
            // request.
            for (int i = 0; i < finalPhotos.size(); i++) {//将图片地址转为内容
                contentBeenList.add(ContentBean.createImageBean(finalPhotos.get(i)));
            }
            Debug.i(getLogTag(), "allPhotoUploaded urls: " + ids.toString());
            submitFeedBack(contentBeenList);
        } else {
            final String picFinal = pic;
            /*
            上传前先解码、调整方向后另存到缓存文件
             */
            File target = new File(pic);
            // The cache file is named by the current time in milliseconds. It is removed once the
            // upload request has finished.
            final String cachePath = StoragePathManager.getInstance().getCacheFilePath(System.currentTimeMillis() + ".jpg");
            File outputFile = new File(cachePath);
            // A decoded copy with corrected orientation is written to the cache file, and that
            // file is what gets uploaded.
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), target, outputFile);
            WebApi.uploadPhotos(pic, outputFile, true, "feedback_detail", new MyCallBack() {

                boolean successFlag;
                String message;

                @Override
                public void onSuccess(String content) {
                    Gson g = Utility.getGson();
                    final SimpleResult dataBean = g.fromJson(content, SimpleResult.class);
                    message = dataBean.getMessage().replace("\n", "");
                    // On success, the response's data field holds the remote URL that takes the
                    // local path's place in finalPhotos.
                    if (analyzeResult(content, getString(R.string.report_error), false)) {
                        successFlag = true;
                        UploadFileEntity uploadFileEntity = new Gson().fromJson(content, UploadFileEntity.class);
                        replacePhotoUrl(picFinal, uploadFileEntity.data);
                        File fileCach = new File(cachePath);
                        if (fileCach.exists())
                            fileCach.delete();
                    }else{
                        successFlag=false;
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    // Falls back to the report_error string when the error text is empty.
                    message = TextUtils.isEmpty(error) ? getString(R.string.report_error) : error;
                    OrangeToast.showToast(message);
                    successFlag = false;
                    isSubmitting = false;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    File cacheFile = new File(cachePath);
                    if (cacheFile.exists())
                        cacheFile.delete();
                    // A failure stops the chain, hides the dialog and empties finalPhotos, so the
                    // next submit starts over from the adapter. A success moves on to the next
                    // local photo.
                    if (!successFlag) {
                        Debug.i(getLogTag(), "onAfter(int id)");
                        hideLoadingDialog();
                        isSubmitting = false;
                        if (finalPhotos != null) {
                            finalPhotos.clear();
                        }
                    } else {
                        uploadNextPhoto();
                    }
                }
            });
        }
    }

    /**
     * Replaces the first matching entry at the same index, so the order is kept; if no entry
     * matches, the list stays unchanged.
     */
    private void replacePhotoUrl(String localUrl, String remoteUrl) {
        synchronized (this) {
            for (int i = 0; i < finalPhotos.size(); i++) {
                if (localUrl.equals(finalPhotos.get(i))) {
                    finalPhotos.remove(i);
                    finalPhotos.add(i, remoteUrl);
                    break;
                }
            }
        }
    }

    /**
     * The first option, "拍照", reaches onClickRepot and leads to the camera permission request; the
     * second, "相册选择", opens the gallery picker.
     */
    private void showPhotoChooser() {
        DialogUtils.getForumMoreDialogAndEdit(this, new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                requestCameraPermission();
            }

            @Override
            public void onClickEdit() {
                startImageSelect();
            }
        }, "拍照", "相册选择", true).show();
    }

    private void requestCameraPermission() {
        // Camera and storage permissions are requested together. Once granted, the camera opens;
        // if denied, a dialog offers to open the settings page.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        captureImage(data);
                    }

                    public void captureImage(List<String> data) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        // Shows a toast instead of starting the camera when no app can handle the
                        // capture intent.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            // The temporary file is stored in the field before launching, so
                            // onActivityResult can read it or delete it.
                            cameraImageFile = FileUtils.createTmpImageFile(FeedBackActivity.this, "jpg");

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));

                            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
                        } else {
                            OrangeToast.showToast(R.string.msg_no_camera);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showPermissionDialog(data);
                    }

                    public void showPermissionDialog(List<String> data) {
                        new CommonDialog(FeedBackActivity.this, null,
                                "拍摄照片需要相机与存储权限，前去设置？",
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
                                        // Opens the app's permission settings with code 102.
                                        // onActivityResult has no case for it, so after returning
                                        // the user must choose the camera again.
                                        AndPermission.with(FeedBackActivity.this)
                                                .runtime().setting()
                                                .start(REQUEST_CODE_SETTING);
                                    }
                                }).showDialog();
                    }
                })
                .start();

    }

}
