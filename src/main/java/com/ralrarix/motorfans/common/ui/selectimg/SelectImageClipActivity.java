/*
 * Lets the user pick one photo from the device gallery and crop it to a fixed size. After storage
 * permission is granted, a background thread lists the existing jpg, jpeg and png files, newest
 * first, and posts them to the main thread, where they fill paths and the grid. Tapping a cell
 * starts uCrop with that file and a temp output path. A successful crop returns the output path
 * under KEY_IMAGE and finishes the activity. On denial, a dialog offers the app settings page, and
 * coming back from there asks for permission again.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.threading.MainThreadImpl;
import com.ralrarix.motorfans.common.ui.ScalImageView;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选一张图并裁剪(如头像)：相册网格里点一张，按给定尺寸 1:1 比例裁剪，
 * 裁好的图片路径以 "k_i" 返回。
 */
public class SelectImageClipActivity extends Activity {
    private static final String TAG = "SelectImageClipActivity";

    private static final String EXTRA_TITLE = "k_t";
    private static final String EXTRA_CLIP_SIZE = "k_s";
    public static final String KEY_IMAGE = "k_i";

    /**
     * These request codes tell crop results apart from returns from the permission settings screen
     * in onActivityResult.
     */
    private static final int REQUEST_CROP = 2001;
    private static final int REQUEST_SETTING = 2002;

    private GridView gridView;
    /**
     * Written only on the main thread, inside the runnable posted after a scan, so the adapter and
     * the click handler see one list.
     */
    private final List<String> paths = new ArrayList<>();
    private ImageAdapter adapter;
    /**
     * Used both as the crop aspect ratio and as the largest result size in pixels.
     */
    private Point clipSize;

    /**
     * The caller gets RESULT_OK with the cropped file path under KEY_IMAGE; a cancelled pick
     * returns no result data.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String title, Point clipSize) {
        Intent intent = new Intent(activity, SelectImageClipActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CLIP_SIZE, clipSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_clip);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        clipSize = getIntent().getParcelableExtra(EXTRA_CLIP_SIZE);
        // A missing size or a side of zero or less falls back to 300x300; for example (0, 200)
        // becomes (300, 300), so uCrop never gets a zero ratio.
        if (clipSize == null || clipSize.x <= 0 || clipSize.y <= 0) {
            clipSize = new Point(300, 300);
        }

        TextView titleView = findViewById(R.id.clip_tv_title);
        titleView.setText(title);
        findViewById(R.id.clip_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView = findViewById(R.id.clip_gv_image);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes paths directly because the grid has no header or camera cells.
                clip(paths.get(position));
            }
        });

        // The scan waits for the permission result, so the grid stays empty until access is
        // granted.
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
                        scanImages();
                    }
                }).onDenied(new Action() {
                    @Override
                    public void onAction(Object data) {
                        // The negative button closes the screen. The positive one opens the
                        // permission settings with REQUEST_SETTING, and onActivityResult then asks
                        // again.
                        new CommonDialog(
                                SelectImageClipActivity.this
                                , null
                                , "选择相册需要存储权限，前去设置？"
                                , "不了", "设置"
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        }
                                , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AndPermission.with(SelectImageClipActivity.this)
                                        .runtime().setting().start(REQUEST_SETTING);
                            }
                        }).showDialog();
                    }
                }).start();
    }

    /**
     * 在工作线程查询相册里的 jpg/png，最新的在前，查完回到主线程显示
     */
    private void scanImages() {
        // The media query and the file checks run off the main thread. found stays local to the
        // thread and is handed to the UI only after the loop ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Sorting by DATE_ADDED descending puts the newest images first in the grid.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA},
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Rows with an empty path, or whose file no longer exists on disk, are
                        // skipped.
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            continue;
                        }
                        // Lower-casing makes ".JPG" and ".Png" match too; every other extension is
                        // left out.
                        String lower = path.toLowerCase();
                        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                            found.add(path);
                        }
                    }
                } catch (Exception e) {
                    // Any failure is logged, and whatever was collected before it is still posted,
                    // so the grid can show a partial list.
                    Debug.e(TAG, "scanImages: " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                MainThreadImpl.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after the activity started finishing is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // An empty result shows a toast but still clears the list, so the grid
                        // ends up empty rather than stale.
                        if (found.isEmpty()) {
                            OrangeToast.showToast("无法找到图片！");
                        }
                        paths.clear();
                        paths.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void clip(String path) {
        // Gestures are limited to scaling, with NONE for the other two gesture slots, and the
        // bottom controls are hidden.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
        options.setHideBottomControls(true);
        // Ratio and maximum size both come from clipSize, so the default gives a square image of
        // at most 300 pixels per side.
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(FileUtils.getClipTempFilePath())))
                .withAspectRatio(clipSize.x, clipSize.y)
                .withMaxResultSize(clipSize.x, clipSize.y)
                .withOptions(options)
                .start(this, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings re-runs the request: a grant starts the scan, and a refusal
        // shows the dialog again.
        if (requestCode == REQUEST_SETTING) {
            requestStoragePermission();
        } else if (requestCode == REQUEST_CROP) {
            // A cancelled crop does nothing, which leaves the grid open for another pick.
            if (resultCode == RESULT_OK && data != null && UCrop.getOutput(data) != null) {
                Intent result = new Intent();
                result.putExtra(KEY_IMAGE, UCrop.getOutput(data).getPath());
                setResult(RESULT_OK, result);
                finish();
            } else if (resultCode == UCrop.RESULT_ERROR) {
                OrangeToast.showToast("图片裁剪失败");
            }
        }
    }

    /**
     * Shows each path as a center-cropped image cell and reuses recycled cells. It reloads the
     * file on every bind.
     */
    private final class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public String getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ScalImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }
            ImageLoader.Factory.with(parent.getContext()).file(imageView, getItem(position));
            return imageView;
        }
    }
}
