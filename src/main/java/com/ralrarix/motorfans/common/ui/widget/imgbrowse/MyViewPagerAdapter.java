/*
 * Pager adapter that makes one zoomable PhotoView per image item, loading remote paths through the
 * image loader with a day/night placeholder and other paths as local files. Tapping any page
 * finishes the hosting activity.
 */
package com.ralrarix.motorfans.common.ui.widget.imgbrowse;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class MyViewPagerAdapter extends PagerAdapter {
    public static final String TAG = "MyViewPagerAdapter";
    private Activity activity;
    private ArrayList<ImageItem> imageItems;

    public MyViewPagerAdapter(ArrayList<ImageItem> imageItems, Activity activity) {
        this.imageItems = imageItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of an exception.
        return imageItems != null ? imageItems.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageItems.get(position).path;
        PhotoView photoView = new PhotoView(activity);
        // Any path starting with http, including https, is treated as remote.
        if(url.startsWith("http")){
            ImageLoader.Factory.with(container.getContext())
                    .loadImg(photoView,url, DayNightDao.getPlaceHolderDrawableId());
        }else{
            ImageLoader.Factory.with(container.getContext())
                    .file(photoView,url);
        }
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();

            }
        });
        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so changed paths are
        // reloaded.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem for pages the pager drops.
        container.removeView((View) object);
    }
}
