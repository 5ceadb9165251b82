/*
 * Feeds a ViewPager with one zoomable PhotoView per image, built from a private copy of the given
 * list. Each page is created on demand. It loads from the network when the path starts with "http"
 * and from a local file otherwise. It is removed from the container when the pager destroys it.
 * Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged makes the pager
 * rebuild all of its pages.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class SelectImagePagerAdapter extends PagerAdapter {
    private List<SelectImageVO> dataList;

    /**
     * Copies the entries so later changes to the caller's list don't reach the pager. When
     * Check.isListNullOrEmpty reports the list null or empty, nothing is copied and the adapter
     * starts with zero pages.
     */
    public SelectImagePagerAdapter(List<SelectImageVO> dataList) {
        this.dataList = new ArrayList<>();
        if (!Check.isListNullOrEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = dataList.get(position).getPath();
        PhotoView photoView = new PhotoView(container.getContext());
        if (path.startsWith("http")) {
            ImageLoader.Factory.with(container.getContext()).loadImg(photoView, path, DayNightDao.getPlaceHolderDrawableId());
        } else {
            ImageLoader.Factory.with(container.getContext()).file(photoView, path);
        }
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public List<SelectImageVO> getDataList() {
        return dataList;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
