/*
 * Shows the picker's images full screen and lets the user change the selection one image at a
 * time. The image list comes from a JSON string in shared preferences, and the starting selection,
 * ordered by each image's index, goes into the selected list. Toggling adds or removes paths
 * within maxCount. Every exit ends through finishWithResult with RESULT_OK, so the caller always
 * gets the current selection and only the finish flag tells confirm apart from back.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.PhotoViewPager;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.photoview.PhotoView;

/**
 * 选图时看大图：图片列表由选择页以 json 存在 SharedPreferences 的 "lyp_image_sp" 里
 * (每项 p 为路径、s 为选择顺序，0 为未选)，这里可逐张勾选，最多 maxCount 张。
 * 返回 RESULT_OK，"s" 为按选择顺序排列的已选路径，"f" 为是否直接完成选择。
 */
public class ImageBrowseActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "ImageBrowseActivity";

    private static final String KEY_SP = "lyp_image_sp";
    /**
     * The extra and result keys are single letters, so the caller must use the same strings.
     */
    private static final String EXTRA_MAX_COUNT = "m";
    private static final String EXTRA_POSITION = "p";
    private static final String EXTRA_SHOW_CAMERA = "c";
    private static final String RESULT_SELECTED = "s";
    private static final String RESULT_FINISH = "f";

    private PhotoViewPager viewPager;
    private TextView countText;
    private ImageView checkbox;

    private final List<SelectImageVO> images = new ArrayList<>();
    /**
     * 已选路径，按选择的先后
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int position;

    /**
     * @param position   点击的格子序号；showCamera 时第一格是相机，不算图片
     * @param showCamera 选择页的第一格是否为相机
     */
    public static void startActivityForResult(Activity activity, int requestCode, int maxCount, int position, boolean showCamera) {
        // Starts the browser and returns through the caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, ImageBrowseActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        viewPager = findViewById(R.id.imgs_viewpager);
        countText = findViewById(R.id.txt_select_photo_count);
        checkbox = findViewById(R.id.img_checkbox);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.txt_confirm).setOnClickListener(this);
        checkbox.setOnClickListener(this);

        Intent intent = getIntent();
        // Without extras, the limit is 9 and browsing starts at the first image.
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9);
        position = intent.getIntExtra(EXTRA_POSITION, 0);
        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            // Turns the grid cell into an image index: with a camera cell first, cell 3 is image
            // 2.
            position--;
        }
        loadImages();
        // Nothing to show, so the activity closes without setting a result.
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Any position outside the list falls back to the first image.
        if (position < 0 || position >= images.size()) {
            position = 0;
        }

        viewPager.setAdapter(new BrowsePagerAdapter());
        viewPager.setCurrentItem(position, false);
        // Added after setCurrentItem, so the first page is not reported; the showState call below
        // draws it instead.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                showState();
            }
        });
        showState();
    }

    private void loadImages() {
        String json = SharePrefrenceUtil.getInstance().read(KEY_SP, "");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                images.add(new SelectImageVO(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // Images parsed before a bad entry are kept.
            Debug.e(TAG, "bad image list: " + e.getMessage());
        }
        List<SelectImageVO> chosen = new ArrayList<>();
        for (SelectImageVO vo : images) {
            if (vo.isSelect()) {
                chosen.add(vo);
            }
        }
        // Puts the prior picks in the order they were chosen; indexes 3, 1, 2 become 1, 2, 3.
        Collections.sort(chosen, new Comparator<SelectImageVO>() {
            @Override
            public int compare(SelectImageVO o1, SelectImageVO o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        for (SelectImageVO vo : chosen) {
            selected.add(vo.getPath());
        }
    }

    private void showState() {
        // Matched by path, so two entries with the same path share one checked state.
        boolean checked = selected.contains(images.get(position).getPath());
        checkbox.setImageResource(checked ? R.mipmap.multiselect_image_checkbox_pressed : R.mipmap.icon_checkbox);
        // Shown as picked over limit, for example "3/9".
        countText.setText(selected.size() + "/" + maxCount);
    }

    private void toggleCurrent() {
        String path = images.get(position).getPath();
        if (selected.contains(path)) {
            // Removing keeps the other paths in order, so later picks move up one place.
            selected.remove(path);
        } else {
            // At the limit, adding is refused with a toast and nothing changes.
            if (selected.size() >= maxCount) {
                OrangeToast.showToast(String.format("您已选择了%s张图片", maxCount));
                return;
            }
            selected.add(path);
        }
        showState();
    }

    private void finishWithResult(boolean complete) {
        Intent data = new Intent();
        // Paths go back in the order they were picked.
        data.putStringArrayListExtra(RESULT_SELECTED, selected);
        data.putExtra(RESULT_FINISH, complete);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finishWithResult(false);
        } else if (id == R.id.img_checkbox) {
            toggleCurrent();
        } else if (id == R.id.txt_confirm) {
            finishWithResult(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishWithResult closes the activity, so back also returns the
        // selection.
        finishWithResult(false);
    }

    private final class BrowsePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // A new zoomable view is made for each page the pager asks for and removed in
            // destroyItem, so only pages the pager keeps stay in memory.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.Factory.with(container.getContext()).file(photoView, images.get(pos).getPath());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object object) {
            container.removeView((View) object);
        }
    }
}
