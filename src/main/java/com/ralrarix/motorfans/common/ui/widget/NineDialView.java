/*
 * Shows up to nine images in a grid whose layout is picked by image count, and opens ImageActivity
 * when one is tapped. setData copies at most nine thumbnail and full URLs. It inflates one of
 * nine_box_1 to nine_box_9 only when the count changes, with the count kept in this view's
 * R.id.data tag. It then binds the slot ImageView fields, loads each thumbnail through loadImg
 * with the day/night placeholder, and tags each slot with its URL. onClick maps the tapped view to
 * its slot index, and openImageActivity sends the URL lists, that index and the view's on-screen
 * bounds to the viewer.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 图片9宫格
 */
@Deprecated
public class NineDialView extends LinearLayout implements View.OnClickListener {
    public NineDialView(Context context) {
        super(context);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NineDialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Root of the inflated grid layout; stays null until setData runs with one to nine thumbnails,
     * and while set it is this view's only child.
     */
    View gridView;
    /**
     * A field is assigned only when a layout with at least that many slots is inflated; otherwise
     * it keeps whatever view it held before.
     */
    ImageView photoView1,photoView2,photoView3,photoView4,photoView5,photoView6,photoView7,photoView8,photoView9;
    /**
     * Thumbnail URLs in slot order, at most nine; their count decides the layout, and the index
     * onClick passes refers to this order.
     */
    private ArrayList<String> thumbUrls = new ArrayList<>();
    /**
     * Full-size URLs, at most nine, sent to the viewer as URLS; trimmed separately from thumbUrls,
     * so the two lists can differ in length.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private String title;
    /**
     * The single URL sent to the viewer when thumbUrls is empty; every two-argument setData call
     * resets it to null.
     */
    private String firstUrl = null;

    private int extraInt1 = 0;
    private int extraInt2 = 0;

    /**
     * Protected, so a subclass can change how each slot's image is loaded; id is the placeholder
     * drawable handed to the loader.
     */
    protected void loadImg(ImageView imageView, String url, @DrawableRes int id){
        ImageLoader.Factory.with(getContext()).loadImg(imageView,url,id);
    }

    /**
     * Calls the two-argument setData first because that call resets firstUrl to null; assigning
     * firstUrl afterwards is what lets it survive. The two ints are only stored here.
     */
    public void setData(List<String> list, List<String> values,
                        String firstUrl,int extraInt1,int extraInt2){
        this.setData(list,values);

        this.firstUrl = firstUrl;
        this.extraInt1 = extraInt1;
        this.extraInt2 = extraInt2;
    }

    public void setData(List<String> list, List<String> values){
        // A null thumbnail list leaves the grid, both URL lists and firstUrl exactly as they were.
        if (list == null) {
            return;
        }

        // Lists are emptied before refilling, so no entry from an earlier bind carries over into
        // this one.
        this.firstUrl = null;

        thumbUrls.clear();
        urls.clear();

        // Copies indexes 0 to 8 only; a 12-item list, for example, keeps its first 9 entries,
        // giving size 9 and the nine_box_9 layout.
        for (int i = 0; i < list.size(); i++) {
            if (i > 8) {
                break;
            } else {
                thumbUrls.add(list.get(i));
            }
        }

        // The same nine-entry cap is applied to the full URLs; their count plays no part in
        // choosing the layout.
        for (int i = 0; i < values.size(); i++) {
            if (i > 8) {
                break;
            } else {
                urls.add(values.get(i));
            }
        }

        // Number of slots to fill, 0 to 9; it drives both the layout choice here and the binding
        // switch further down.
        int size = thumbUrls.size();
        // a new layout is inflated only when there is none yet or the image count changed
        if (gridView==null||(getTag(R.id.data) != null&&((Integer)getTag(R.id.data))!=size)) {
            Debug.i("NineDialView","new View "+size);
            // Cleared before inflating, so when size is 0 and no case matches, no old layout is
            // added back.
            gridView = null;
            removeAllViews();
            // Each case inflates a layout with exactly size slots and binds photoView1 up to
            // photoView<size>; going from 4 images to 3, for example, replaces the 4-slot layout
            // with nine_box_3. Size 0 matches no case and leaves the view empty.
            switch (size) {
                case 1:
                    // Inflated with a null parent, so layout_* attributes on the layout's root are
                    // not applied before addView.
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_1,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    break;
                case 2:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_2,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    break;
                case 3:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_3,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    break;
                case 4:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_4,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    break;
                case 5:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_5,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    photoView5 = gridView.findViewById(R.id.photo_5);
                    break;
                case 6:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_6,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    photoView5 = gridView.findViewById(R.id.photo_5);
                    photoView6 = gridView.findViewById(R.id.photo_6);
                    break;
                case 7:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_7,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    photoView5 = gridView.findViewById(R.id.photo_5);
                    photoView6 = gridView.findViewById(R.id.photo_6);
                    photoView7 = gridView.findViewById(R.id.photo_7);
                    break;
                case 8:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_8,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    photoView5 = gridView.findViewById(R.id.photo_5);
                    photoView6 = gridView.findViewById(R.id.photo_6);
                    photoView7 = gridView.findViewById(R.id.photo_7);
                    photoView8 = gridView.findViewById(R.id.photo_8);
                    break;
                case 9:
                    gridView = LayoutInflater.from(getContext()).inflate(R.layout.nine_box_9,null);
                    photoView1 = gridView.findViewById(R.id.photo_1);
                    photoView2 = gridView.findViewById(R.id.photo_2);
                    photoView3 = gridView.findViewById(R.id.photo_3);
                    photoView4 = gridView.findViewById(R.id.photo_4);
                    photoView5 = gridView.findViewById(R.id.photo_5);
                    photoView6 = gridView.findViewById(R.id.photo_6);
                    photoView7 = gridView.findViewById(R.id.photo_7);
                    photoView8 = gridView.findViewById(R.id.photo_8);
                    photoView9 = gridView.findViewById(R.id.photo_9);
                    break;
            }

            if (gridView != null)
                addView(gridView);

            // Records the slot count of the layout now attached, so the next call with the same
            // count reuses it.
            setTag(R.id.data,size);
        } else {
            // The count matches the attached layout, so its slot views are kept and only their
            // images and tags are refreshed below.
            setTag(R.id.data,size);
            Debug.i("NineDialView","复用9宫格 "+size);
        }

        // Fills slots 0 to size-1 in order; with size 0 nothing is loaded or tagged.
        switch (size) {
            case 1:
                // The single-image slot is as wide as the screen minus Utility.dip2px(28); for
                // example, if that call returns 84 on a 1080px-wide screen, the width is 996px.
                int imgWidth = ScreenUtil.getScreenWidth(getContext())-Utility.dip2px(28);
                // Only the second element of the result is used, as the slot height; the width
                // stays imgWidth.
                int[] wh = ImageUtil.getImageHeight(getContext(), imgWidth,thumbUrls.get(0),463,180);
                ViewGroup.LayoutParams params2 = photoView1.getLayoutParams();
                params2.height = wh[1];
                params2.width = imgWidth;
                photoView1.setLayoutParams(params2);

                // Loads the URL with "_300." replaced by "_600.", while the tag set below keeps
                // the unchanged thumbnail URL.
                loadImg(photoView1,thumbUrls.get(0).replace("_300.","_600."), DayNightDao.getPlaceHolderDrawableId());
                photoView1.setTag(R.id.data,thumbUrls.get(0));
                break;
            case 2:
                // Multi-image cases keep the slot sizes from the layout and load each thumbnail
                // URL as given.
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());

                // Each slot is tagged with its thumbnail URL under R.id.data, the same key this
                // view uses on itself for the slot count.
                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                break;
            case 3:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                break;
            case 4:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                break;
            case 5:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView5,thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                photoView5.setTag(R.id.data,thumbUrls.get(4));
                break;
            case 6:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView5,thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView6,thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                photoView5.setTag(R.id.data,thumbUrls.get(4));
                photoView6.setTag(R.id.data,thumbUrls.get(5));
                break;
            case 7:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView5,thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView6,thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView7,thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                photoView5.setTag(R.id.data,thumbUrls.get(4));
                photoView6.setTag(R.id.data,thumbUrls.get(5));
                photoView7.setTag(R.id.data,thumbUrls.get(6));
                break;
            case 8:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView5,thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView6,thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView7,thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView8,thumbUrls.get(7), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                photoView5.setTag(R.id.data,thumbUrls.get(4));
                photoView6.setTag(R.id.data,thumbUrls.get(5));
                photoView7.setTag(R.id.data,thumbUrls.get(6));
                photoView8.setTag(R.id.data,thumbUrls.get(7));
                break;
            case 9:
                loadImg(photoView1,thumbUrls.get(0), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView2,thumbUrls.get(1), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView3,thumbUrls.get(2), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView4,thumbUrls.get(3), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView5,thumbUrls.get(4), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView6,thumbUrls.get(5), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView7,thumbUrls.get(6), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView8,thumbUrls.get(7), DayNightDao.getPlaceHolderDrawableId());
                loadImg(photoView9,thumbUrls.get(8), DayNightDao.getPlaceHolderDrawableId());

                photoView1.setTag(R.id.data,thumbUrls.get(0));
                photoView2.setTag(R.id.data,thumbUrls.get(1));
                photoView3.setTag(R.id.data,thumbUrls.get(2));
                photoView4.setTag(R.id.data,thumbUrls.get(3));
                photoView5.setTag(R.id.data,thumbUrls.get(4));
                photoView6.setTag(R.id.data,thumbUrls.get(5));
                photoView7.setTag(R.id.data,thumbUrls.get(6));
                photoView8.setTag(R.id.data,thumbUrls.get(7));
                photoView9.setTag(R.id.data,thumbUrls.get(8));
                break;
        }

        // Registers this view on every slot bound so far; setOnClickListener replaces any earlier
        // listener, so repeated binds do not stack listeners.
        if (photoView1 != null)
            photoView1.setOnClickListener(this);
        if (photoView2 != null)
            photoView2.setOnClickListener(this);
        if (photoView3 != null)
            photoView3.setOnClickListener(this);
        if (photoView4 != null)
            photoView4.setOnClickListener(this);
        if (photoView5 != null)
            photoView5.setOnClickListener(this);
        if (photoView6 != null)
            photoView6.setOnClickListener(this);
        if (photoView7 != null)
            photoView7.setOnClickListener(this);
        if (photoView8 != null)
            photoView8.setOnClickListener(this);
        if (photoView9 != null)
            photoView9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url=(String)v.getTag(R.id.data);
        // The index comes from which field the tapped view matches, not from its tag: photoView1
        // gives 0 through photoView9 giving 8, in the same order as thumbUrls.
        if (v == photoView1) {
            openImageActivity(v, 0);
        } else if (v == photoView2) {
            openImageActivity(v,1);
        } else if (v == photoView3) {
            openImageActivity(v,2);
        } else if (v == photoView4) {
            openImageActivity(v,3);
        } else if (v == photoView5) {
            openImageActivity(v,4);
        } else if (v == photoView6) {
            openImageActivity(v,5);
        } else if (v == photoView7) {
            openImageActivity(v,6);
        } else if (v == photoView8) {
            openImageActivity(v,7);
        } else if (v == photoView9) {
            openImageActivity(v,8);
        }
    }

    private void openImageActivity(View v, int position) {
        // Screen coordinates of the tapped slot, x in location[0] and y in location[1], sent with
        // its width and height as left, top, width and height.
        int [] location = new int[2];
        v.getLocationOnScreen(location);
        Intent intent = new Intent(getContext(), ImageActivity.class);

        // With thumbnails present the full URL list is sent; with none, a one-item list holding
        // firstUrl, which is null unless the five-argument setData set it.
        if (thumbUrls != null && thumbUrls.size() != 0) {
            intent.putExtra("URLS", urls);
        } else {
            ArrayList<String> values = new ArrayList<>();
            values.add(firstUrl);
            intent.putExtra("URLS", values);
        }

        intent.putExtra("THUMB_URLS", thumbUrls);
        // POSITION is the tapped slot index, 0 to 8, counted in thumbUrls order.
        intent.putExtra("POSITION", position);
        intent.putExtra("top", location[1]);
        intent.putExtra("left", location[0]);
        intent.putExtra("width", v.getWidth());
        intent.putExtra("height", v.getHeight());
        getContext().startActivity(intent);
    }
}
