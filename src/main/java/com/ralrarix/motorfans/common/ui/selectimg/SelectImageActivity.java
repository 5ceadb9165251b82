/*
 * Multi-image picker screen: after storage permission is granted it scans MediaStore on a worker
 * thread, groups the found jpg/jpeg/png files by bucket and hands the result to the main thread
 * through a handler. The grid then shows one folder, with an optional camera tile, and tapping
 * toggles selection or opens a preview activity whose result is merged back into the selection.
 * The SelectImageVO objects are shared between the all-images folder and their bucket folder, so
 * selection flags survive folder switches. Confirming returns the selected paths, in selection
 * order, to the caller under KEY_PHOTOS.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.youth.banner.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class SelectImageActivity extends Activity {

    /**
     * Shortest form: not single-choose and camera tile shown.
     */
    public static void startActivityForResult(Fragment fragment,int maxCount,int requestCode){
        startActivityForResult(fragment,maxCount,false,true,requestCode);
    }

    public static void startActivityForResult(Fragment fragment,int maxCount,boolean showCamera,int requestCode){
        startActivityForResult(fragment,maxCount,false,showCamera,requestCode);
    }

    public static void startActivityForResult(Activity activity,int maxCount,boolean showCamera,int requestCode){
        startActivityForResult(activity,maxCount,false,showCamera,requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int maxCount, boolean isSingleChoose, boolean showCamera, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectImageActivity.class);
        // The extra keys are short private constants; the picker reads KEY_MODE as the selection
        // limit and KEY_CROP_ASPECT as the camera flag.
        intent.putExtra(KEY_MODE, maxCount);
        intent.putExtra(KEY_CROP, isSingleChoose);
        intent.putExtra(KEY_CROP_ASPECT, showCamera);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int maxCount, boolean isSingleChoose, boolean showCamera, int requestCode) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra(KEY_MODE, maxCount);
        intent.putExtra(KEY_CROP, isSingleChoose);
        intent.putExtra(KEY_CROP_ASPECT, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.gv_image)
    GridView mGridImage;

    @BindView(R.id.tv_folder)
    TextView mTvCurrentFolder;
    @BindView(R.id.tv_count_left)
    TextView mTextCountLeft;
    @BindView(R.id.tv_confirm)
    TextView mTextConfirm;
    @BindView(R.id.view_bottom)
    View mViewBottom;

    /**
     * Kept in a field because the camera app writes to this file and only the request code comes
     * back in onActivityResult.
     */
    private File tempImageFile;

    private static final String KEY_MODE = "k_m";
    private static final String KEY_CROP = "k_c";
    private static final String KEY_CROP_ASPECT = "k_c_a";

    public static final String KEY_PHOTOS = "k_p";
    public static final String KEY_SP = "lyp_image_sp";

    private static final String FOLDER_NAME_ALL = "所有图片";
    private static final String FOLDER_NAME_MIXED = "图片与视频";

    private final int REQUEST_CAPTURE = 1001;
    private final int REQUEST_PICK = 1002;
    private final int REQUEST_SETTING = 1003;

    /**
     * Filled by the scan thread; index 0 holds the all-images folder once the scan completes.
     */
    private FolderList folderStore;
    private SelectImageAdapter imageAdapter;
    /**
     * Selected items in the order they were chosen; created in setupGrid, so it is null until the
     * scan has finished.
     */
    private List<SelectImageVO> selectedImages;
    private ListPopupWindow popupWindow;
    private SelectFolderAdapter folderAdapter;

    /**
     * Defaults used when the launching intent lacks the extras.
     */
    private boolean showCamera = true;
    private int maxCount = 9;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        ButterKnife.bind(this);

        // Extras are read before the permission request because a grant may start the scan, whose
        // setupGrid uses showCamera and maxCount.
        loadIntentExtras();
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        AndPermission
                .with(this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(Object data) {
                        // The granted permission list is ignored; a grant just starts the scan.
                        loadFoldersAfterGrant((List<String>) data);
                    }
                    private void loadFoldersAfterGrant(List<String> data) {
                        scanImages();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        showPermissionDeniedDialog((List<String>) data);
                    }
                    private void showPermissionDeniedDialog(List<String> permissions) {
                        new CommonDialog(
                                SelectImageActivity.this
                                , null
                                , "选择相册需要存储权限，前去设置？"
                                , "不了", "设置"
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The negative button leaves the picker without a scan.
                                        onBackPressed();
                                    }
                                }
                                , new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The positive button opens the app's permission settings;
                                        // its return arrives in onActivityResult under
                                        // REQUEST_SETTING.
                                        AndPermission.with(SelectImageActivity.this)
                                                .runtime().setting().start(REQUEST_SETTING);
                                    }
                                }).showDialog();
                    }
                }).start();
    }

    private void loadIntentExtras() {
        if (getIntent() != null) {
            // Missing extras fall back to 9 images and a shown camera tile.
            maxCount = getIntent().getIntExtra(KEY_MODE, 9);
            showCamera = getIntent().getBooleanExtra(KEY_CROP_ASPECT,true);
        }
    }

    private void openCamera(){
        Intent tr = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, in
        // which case a toast is shown instead.
        if (tr.resolveActivity(this.getPackageManager()) != null) {
            tempImageFile = FileUtils.createTmpImageFile(this, "jpg");
            tr.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
            startActivityForResult(tr, REQUEST_CAPTURE);
        }else{
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings re-runs the permission request whatever the result code, so a
        // newly granted permission starts the scan.
        if (SelectImageActivity.this.REQUEST_SETTING == requestCode) {
            requestStoragePermission();
        } else if(resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CAPTURE:{
                    if(tempImageFile != null) {
                        Utility.updateImage2DCIM(this,tempImageFile);
                        // A captured photo is added as selected and the picker returns at once,
                        // together with anything chosen before.
                        selectedImages.add(new SelectImageVO(tempImageFile.getAbsolutePath(),true,0));
                        onFinishClick();
                    }
                }break;
                case REQUEST_PICK:{
                    if(data != null){
                        boolean selectListChanged = false;

                        // The preview returns the paths it considers selected under "s"; only
                        // items of the folder currently in the grid are compared, so selections
                        // from other folders stay in selectedImages.
                        ArrayList<String> seledtedArray = data.getStringArrayListExtra("s");

                        // An empty or missing list means every item of the current folder is
                        // deselected.
                        if (Check.isListNullOrEmpty(seledtedArray)) {
                            if (null != imageAdapter) {
                                for (SelectImageVO value : imageAdapter.getDataList()) {
                                    if (value.isSelect()) {
                                        selectListChanged = true;
                                        value.setSelect(false);
                                        selectedImages.remove(value);
                                    }
                                }
                            }
                        } else {
                            for (SelectImageVO value : imageAdapter.getDataList()) {
                                boolean isSelect = false;
                                // Matching is by exact path string; e.g. if the grid holds A, B, C
                                // with A selected and "s" is [B], A is removed and B added.
                                for (String s : seledtedArray) {
                                    if (s.equals(value.getPath())) {
                                        isSelect = true;
                                        break;
                                    }
                                }

                                if (isSelect) {
                                    if (!value.isSelect()) {
                                        selectListChanged = true;
                                        value.setSelect(true);
                                        selectedImages.add(value);
                                    }
                                } else {
                                    if (value.isSelect()) {
                                        selectListChanged = true;
                                        value.setSelect(false);
                                        selectedImages.remove(value);
                                    }
                                }
                            }

                        }

                        // The "f" flag means the user confirmed inside the preview, so the picker
                        // returns immediately with the merged selection.
                        boolean finish = data.getBooleanExtra("f",false);
                        if(finish == true){
                            onFinishClick();
                            break;
                        }else if (selectListChanged) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                            // Remaining count is maxCount minus everything selected; e.g. 9
                            // allowed and 3 selected shows 6.
                            mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left), String.valueOf(maxCount - selectedImages.size())));
                        }
                    }
                }break;
            }
        }
    }

    private void scanImages() {
        // The MediaStore query and the File.exists checks run off the main thread; results come
        // back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver resolver = getContentResolver();
                String[] projection = new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                };
                // Empty selection filter, newest first by datetaken.
                Cursor cursor = MediaStore.Images.Media.query(
                        resolver
                        , MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , projection
                        , "", "datetaken DESC ");
                if (cursor != null) {
                    folderStore = new FolderList();
                    FolderEntity defaultFolder = new FolderEntity(FOLDER_NAME_ALL, false);
                    String bucketName = null;
                    String path = null;

                    FolderEntity currentFolder = null;
                    while (cursor.moveToNext()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        boolean add = false;
                        bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // Rows without a bucket name or path are dropped, as they could not be
                        // grouped or loaded.
                        if (!TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(path)) {
                            add = true;
                        } else {
                            continue;
                        }

                        File f = new File(path);
                        // MediaStore can list files that no longer exist on disk; those are
                        // skipped.
                        if (!f.exists()) {
                            Debug.i("test",path + " == is not exist");
                            continue;
                        }

                        // The extension is the text after the last dot; e.g. "/x/a.b.JPG" gives
                        // "JPG", accepted case-insensitively, while a path with no dot yields the
                        // whole path and is rejected.
                        String[] strlog = path.split("\\.");
                        if(strlog == null || strlog.length < 1){
                            continue;
                        }
                        String end = strlog[strlog.length-1];

                        if(TextUtils.isEmpty(end) || !(end.equalsIgnoreCase("jpg") || end.equalsIgnoreCase("jpeg") || end.equalsIgnoreCase("png"))){
                            continue;
                        }

                        if (add) {
                            SelectImageVO vo = new SelectImageVO(path, false, 0);
                            // Every kept image goes into the all-images folder as well as its
                            // bucket folder, as the same object.
                            defaultFolder.getList().add(vo);

                            // currentFolder caches the last bucket, so consecutive rows from one
                            // bucket skip the search through folderStore.
                            if (currentFolder == null) {
                                /*处理第一段数据*/
                                currentFolder = new FolderEntity(bucketName, false);
                                currentFolder.getList().add(vo);
                                folderStore.add(currentFolder);
                            } else if (currentFolder.getBucketName().equals(bucketName)) {
                                /*连续更新*/
                                currentFolder.getList().add(vo);
                            } else {
                                /*判断folder存不存在*/
                                boolean isExist = false;
                                // Folders are only created when no existing one has this bucket
                                // name, so bucket names in folderStore stay unique.
                                for (FolderEntity entity : folderStore.getAll()) {
                                    if (entity.getBucketName().equals(bucketName)) {
                                        isExist = true;
                                        /*存在则向该entity添加数据*/
                                        currentFolder = entity;
                                        currentFolder.getList().add(vo);
                                    }
                                }
                                /*不存在则创建并向folder store添加上去*/
                                if(!isExist){
                                    currentFolder = new FolderEntity(bucketName,false);
                                    currentFolder.getList().add(vo);
                                    folderStore.add(currentFolder);
                                }
                            }
                        }
                    }
                    // The all-images folder is put first only after the loop, so it never takes
                    // part in the bucket-name search.
                    folderStore.insert(0,defaultFolder);
                    cursor.close();
                    // Message 1 triggers setupGrid on the main looper; a null cursor sends -1,
                    // which closes the picker.
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    /**
     * Selecting is refused once maxCount is reached, while deselecting is always allowed; removal
     * compares by identity, not path.
     */
    public void onSecClick(SelectImageVO vo) {
        if(vo == null)
            return;
        if (selectedImages.size() >= maxCount && !vo.isSelect()) {
            OrangeToast.showToast(String.format("您已选择了%s张图片", maxCount));
            return;
        } else {
            vo.setSelect(!vo.isSelect());
            if (!vo.isSelect()) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    if (selectedImages.get(i) == vo) {
                        selectedImages.remove(i);
                        break;
                    }
                }
            } else {
                selectedImages.add(vo);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.notifyDataSetChanged();
                }
            });
            // Updated directly since this runs from a UI callback; the Runnable above only wraps
            // the grid refresh.
            mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left), String.valueOf(maxCount - selectedImages.size())));
        }
    }

    private FolderEntity chooseDefaultFolder(){
        // Looks up a folder by "DCIM" first and falls back to the all-images name when it is
        // missing or empty.
        FolderEntity firstFolder = folderStore.findByMd5Sign("DCIM");

        if(firstFolder == null || Check.isListNullOrEmpty(firstFolder.getList()))
            firstFolder = folderStore.findByMd5Sign(FOLDER_NAME_ALL);

        if(null != firstFolder)
        mTvCurrentFolder.setText(firstFolder.getBucketName());

        return firstFolder;
    }

    private void setupGrid() {
        // Selection restarts empty each time the grid is built from a fresh scan.
        selectedImages = new ArrayList<>();

        if (showCamera) {
            // The camera placeholder, path "-1", is inserted only into folder 0, the all-images
            // folder, so only that folder shows the camera tile.
            folderStore.get(0).getList().add(0, new SelectImageVO("-1", false,0));
        }

        FolderEntity first = chooseDefaultFolder();

        /*初始化 imageAdapter*/
        imageAdapter = new SelectImageAdapter(this,first.getList());
        mGridImage.setAdapter(imageAdapter);

        mGridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SelectImageVO vo = imageAdapter.getItem(position);
                Debug.i("test", "image path = " + vo.getPath());
                // The placeholder is recognised by its "-1" path; taking a photo is blocked once
                // the limit is reached, since the capture is added as selected.
                if ("-1".equals(vo.getPath())) {
                    /*拍照*/
                    if (selectedImages.size() >= maxCount) {
                        OrangeToast.showToast(String.format("您已选择了%s张图片", maxCount));
                        return;
                    }

                    openCamera();
                } else {
                    /*进入大图预览模式*/
                    if (null == imageAdapter || Check.isListNullOrEmpty(imageAdapter.getDataList()))
                        return;
                    // This local shadows the field; it records whether the current list starts
                    // with the camera tile, sent with the raw grid position.
                    boolean showCamera = false;
                    /* 第一个位置是否是照相机 */
                    if ("-1".equals(imageAdapter.getDataList().get(0).getPath())) {
                        showCamera = true;
                    } else {
                        showCamera = false;
                    }

                    JSONArray array = new JSONArray();
                    /*把所有数据都写入缓存中*/
                    for (SelectImageVO va : imageAdapter.getDataList()) {
                        JSONObject json = va.getJson();
                        if (null == json || "-1".equals(va.getPath())) {
                            continue;
                        }
                        array.put(json);
                    }

                    if (array.length() < 1)
                        return;

                    SharePrefrenceUtil.getInstance().keep(KEY_SP,array.toString());

                    /*计算剩余可选择数量*/
                    int count = 0;
                    for (SelectImageVO vo1 : imageAdapter.getDataList()) {
                        if (vo1.isSelect()) {
                            count++;
                        }
                    }
                    // The preview may use the overall limit minus selections made in other
                    // folders; e.g. max 9, 5 selected of which 2 are here gives 9 - 3 = 6.
                    int leftCount = maxCount - (selectedImages.size() - count);
                    ImageBrowseActivity.startActivityForResult(SelectImageActivity.this, REQUEST_PICK,leftCount, position,showCamera);
                }
            }
        });
        // At build time nothing is selected, so the full limit is shown.
        mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left), String.valueOf(maxCount)));
    }

    /**
     * WeakHandler bound to the main looper, so setupGrid and the finish path run on the main
     * thread after the scan thread posts.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    OrangeToast.showToast("无法找到图片！");
                    // With no cursor the picker cancels and closes instead of showing an empty
                    // grid.
                    setResult(RESULT_CANCELED);
                    finish();
                    return true;
                case 1:
                    setupGrid();
                    return true;
                default:
                    break;
            }
            return false;
        }
    });

    @OnClick(R.id.img_cancel)
    void onCancelClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_confirm)
    void onFinishClick() {
        // With nothing selected it finishes without setResult, so the caller gets Activity's
        // default RESULT_CANCELED.
        if(Check.isListNullOrEmpty(selectedImages)){
            finish();
        }else{
            ArrayList<String> paths = new ArrayList<>();
            // Paths keep the order of selectedImages, i.e. the order the images were picked.
            for(SelectImageVO vo:selectedImages){
                paths.add(vo.getPath());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_PHOTOS, paths);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @OnClick(R.id.btn_choose_folder)
    void onFolderClick() {
        // The grid adapter exists only after the scan has finished and setupGrid has run.
        if (null == imageAdapter) {
            return;
        }
        // Folder 0 is the all-images folder, so an empty list there means no images were found at
        // all.
        if(Check.isListNullOrEmpty(folderStore.getAll()) || Check.isListNullOrEmpty(folderStore.get(0).getList())){
            OrangeToast.showToast("您还没有任何图片！");
            return;
        }

        // The popup and its adapter are built once, sized from the grid's size at the first tap.
        if (null == popupWindow) {
            folderAdapter = new SelectFolderAdapter(this, folderStore.getAll());
            createFolderPopup(mGridImage.getWidth(), mGridImage.getHeight());
        }

        // Tapping the button while the list is open closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.show();
            // The window is dimmed while the list is open; the dismiss listener restores full
            // alpha.
            DisplayUtils.setWindowAlpha(getWindow(), 0.6f);

            int selectItem = 0;

            // Scrolls to the last folder marked selected, or to the first row if none is marked.
            for (int i = 0; i <= folderStore.size() - 1; i++) {
                if (folderStore.get(i).isSec()) {
                    selectItem = i;
                }
            }
            // 重新定位到View所在的列表项
            ListView listView = popupWindow.getListView();
            if (listView != null) {
                popupWindow.getListView().setSelection(selectItem);
                listView.setDivider(this.getResources().getDrawable(R.drawable.colorDividerLine));
                listView.setDividerHeight(1);
            }
        }

    }

    /*创建文件夹列表*/
    private void createFolderPopup(int width, int height) {
        popupWindow = new ListPopupWindow(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        popupWindow.setAdapter(folderAdapter);
        popupWindow.setWidth(width);
        // The list takes five eighths of the grid height; e.g. a 800 px grid gives a 500 px popup.
        popupWindow.setHeight(height * 5 / 8);
        popupWindow.setAnchorView(mViewBottom);
        // Modal, so a touch outside dismisses the list instead of reaching the grid.
        popupWindow.setModal(true);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        DisplayUtils.setWindowAlpha(getWindow(), 1.0f);
                    }
                });

        popupWindow
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Only the tapped folder stays marked; tapping the already-marked folder
                        // just closes the list without rebuilding the grid.
                        for (int i = 0; i <= folderStore.size() - 1; i++) {
                            if (i == position) {
                                if (folderStore.get(i).isSec()) {
                                    popupWindow.dismiss();
                                    return;
                                } else {
                                    folderStore.get(i).setSec(true);
                                }
                            } else {
                                folderStore.get(i).setSec(false);
                            }
                        }
                        // A new grid adapter over the chosen folder's list; selection flags live
                        // in the shared items, so earlier picks show as selected here too.
                        mGridImage.setAdapter(imageAdapter = new SelectImageAdapter(SelectImageActivity.this, folderStore.get(position).getList()));
                        mTvCurrentFolder.setText(folderStore.get(position).getBucketName());
                        popupWindow.dismiss();
                    }

                });
    }
}
