/*
 * Shows images in a full-screen pager. The static starters turn the caller's images into URL
 * lists, clamp the start index and record the tapped view's bounds on screen. onCreate reads these
 * back, finishes at once when there are no URLs, and shows an "n/total" indicator only for more
 * than one image. On a fresh start with bounds, the pager is scaled and moved over the tapped view
 * before its first frame, then animated to full size. Each page loads a network URL as webp or a
 * local path as a file, and tapping a page closes the activity.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.PhotoViewPager;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏看大图：左右滑动切换，双指缩放，点击图片关闭。
 * 启动方传入 "URLS"(原图)、可选的 "THUMB_URLS"(缩略图)、"POSITION"(从第几张看起)，
 * 以及被点的小图在屏幕上的位置 "top"/"left"/"width"/"height"，大图从那里放大展开。
 */
public class ImageActivity extends Activity {

    private static final String EXTRA_URLS = "URLS";
    private static final String EXTRA_THUMB_URLS = "THUMB_URLS";
    private static final String EXTRA_POSITION = "POSITION";
    private static final String EXTRA_TOP = "top";
    private static final String EXTRA_LEFT = "left";
    private static final String EXTRA_WIDTH = "width";
    private static final String EXTRA_HEIGHT = "height";

    /**
     * Length of the zoom-in animation, in milliseconds.
     */
    private static final long ENTER_DURATION = 250;

    private PhotoViewPager viewPager;
    private TextView indicatorView;
    private ArrayList<String> urls;
    /**
     * May be null; read only when the entry at the same index in urls is empty.
     */
    private ArrayList<String> thumbUrls;

    /**
     * 看文章、问答里的图片：优先原图，没有原图时用缩略图
     */
    public static void startSelf(Context context, View from, List<? extends ImageEntity> images, int position) {
        // Null images are skipped in both lists, so urls and thumbs keep the same length and stay
        // aligned with each other.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> thumbs = new ArrayList<>();
        if (images != null) {
            for (ImageEntity image : images) {
                if (image == null) {
                    continue;
                }
                // An empty imgOrgUrl falls back to imgUrl.
                urls.add(TextUtils.isEmpty(image.imgOrgUrl) ? image.imgUrl : image.imgOrgUrl);
                thumbs.add(image.imgUrl);
            }
        }
        start(context, from, urls, thumbs, position);
    }

    public static void startSelf(Context context, View from, ArrayList<String> urls, int position) {
        // No thumbnail list is passed, so urlAt has no fallback for empty entries.
        start(context, from, urls, null, position);
    }

    private static void start(Context context, View from, ArrayList<String> urls, ArrayList<String> thumbs, int position) {
        // With nothing to show, no activity is started at all.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        if (thumbs != null) {
            intent.putExtra(EXTRA_THUMB_URLS, thumbs);
        }
        // Clamped into the list: with 5 URLs, a position of 9 becomes 4 and a position of -2
        // becomes 0.
        intent.putExtra(EXTRA_POSITION, Math.max(0, Math.min(position, urls.size() - 1)));
        if (from != null) {
            int[] location = new int[2];
            // Screen coordinates are used because the new activity has its own window; they are
            // compared with the pager's own position on screen.
            from.getLocationOnScreen(location);
            intent.putExtra(EXTRA_TOP, location[1]);
            intent.putExtra(EXTRA_LEFT, location[0]);
            intent.putExtra(EXTRA_WIDTH, from.getWidth());
            intent.putExtra(EXTRA_HEIGHT, from.getHeight());
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        viewPager = findViewById(R.id.image_view_pager);
        indicatorView = findViewById(R.id.image_tv_indicator);

        Intent intent = getIntent();
        urls = intent.getStringArrayListExtra(EXTRA_URLS);
        thumbUrls = intent.getStringArrayListExtra(EXTRA_THUMB_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        int position = intent.getIntExtra(EXTRA_POSITION, 0);
        // Checked again here because the intent may not have come through start.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        showIndicator(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });

        // Skipped when the activity is recreated, so the zoom plays only when the screen first
        // opens.
        if (savedInstanceState == null) {
            playEnterAnimation(intent);
        }
    }

    private void showIndicator(int position) {
        if (urls.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setText((position + 1) + "/" + urls.size());
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * 从被点的小图处放大到全屏；没有小图位置时直接显示
     */
    private void playEnterAnimation(Intent intent) {
        final int width = intent.getIntExtra(EXTRA_WIDTH, 0);
        final int height = intent.getIntExtra(EXTRA_HEIGHT, 0);
        // Without the tapped view's size there is nothing to zoom from, so the pager just appears.
        if (width <= 0 || height <= 0) {
            return;
        }
        final int left = intent.getIntExtra(EXTRA_LEFT, 0);
        final int top = intent.getIntExtra(EXTRA_TOP, 0);
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Pre-draw is used because the pager's size and position are known only after
                // layout; the listener removes itself so the setup runs once.
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                if (viewPager.getWidth() <= 0 || viewPager.getHeight() <= 0) {
                    // The pager has no size yet, so it is drawn normally without the animation.
                    return true;
                }
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                // With the pivot at the top-left corner, scale and translation move the pager's
                // corner onto the tapped view. For example, a 270x270 view at (100, 500) over a
                // 1080x1920 pager at (0, 0) gives scale 0.25 by about 0.14 and offset (100, 500),
                // which animate back to 1 and 0.
                viewPager.setPivotX(0);
                viewPager.setPivotY(0);
                viewPager.setScaleX((float) width / viewPager.getWidth());
                viewPager.setScaleY((float) height / viewPager.getHeight());
                viewPager.setTranslationX(left - location[0]);
                viewPager.setTranslationY(top - location[1]);
                viewPager.animate()
                        .setDuration(ENTER_DURATION)
                        .scaleX(1f).scaleY(1f)
                        .translationX(0).translationY(0)
                        .start();
                // Returning true lets this frame draw with the starting transform already applied.
                return true;
            }
        });
    }

    /**
     * An empty URL falls back to the thumbnail at the same index when there is one, and may still
     * come back empty.
     */
    private String urlAt(int position) {
        String url = urls.get(position);
        if (TextUtils.isEmpty(url) && thumbUrls != null && position < thumbUrls.size()) {
            url = thumbUrls.get(position);
        }
        return url;
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view serves as its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String url = urlAt(position);
            // An empty URL leaves the page blank, but tapping it still closes the activity.
            if (!TextUtils.isEmpty(url)) {
                // 网络图片按 webp 取，其余按本地文件读
                if (url.startsWith("http")) {
                    // The "http" prefix also matches https URLs.
                    ImageLoader.Factory.with(container.getContext())
                            .loadImg(photoView, GlideUrlFactory.webp(url), DayNightDao.getPlaceHolderDrawableId());
                } else {
                    ImageLoader.Factory.with(container.getContext()).file(photoView, url);
                }
            }
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
