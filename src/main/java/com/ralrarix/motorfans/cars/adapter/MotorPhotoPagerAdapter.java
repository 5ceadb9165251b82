package com.ralrarix.motorfans.cars.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.cars.MotorPhotoFragment;
import com.ralrarix.motorfans.cars.vo.ImageList;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page per ImageList group. Each page is titled with the group's name and shows a
 * MotorPhotoFragment built from that group's images. resetDataList swaps in a new group list.
 */
public class MotorPhotoPagerAdapter extends BaseFragmentPagerAdapter {

    ArrayList<ImageList> imageLists;

    public MotorPhotoPagerAdapter(FragmentManager fm, ArrayList<ImageList> imgs) {
        super(fm);
        this.imageLists=imgs;
    }

    /**
     * Only the reference is replaced; getCount, titles and pages read the new list the next time
     * they are called.
     */
    public void resetDataList(ArrayList<ImageList> imgs){
        this.imageLists=imgs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (Check.isListNullOrEmpty(imageLists)||position>=imageLists.size()){
            return "";
        }else {
            return imageLists.get(position).getName();
        }
    }

    /**
     * Builds a new fragment for the group at this position; a group with a null or empty image
     * list gets newInstance(null).
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        List<BigImageVO2Impl> imgList=imageLists.get(position).getImgList();
        if (Check.isListNullOrEmpty(imgList)){
            fragment= MotorPhotoFragment.newInstance(null);
        }else {
            // The images are copied into a new ArrayList, so the fragment does not receive the
            // group's own list.
            fragment=MotorPhotoFragment.newInstance(new ArrayList<>(imgList));
        }

        if (!fragment.isAdded()){
            return fragment;
        }else {
            return getFragmentByPosition(position);
        }
    }

    @Override
    public int getCount() {
        // A null or empty group list gives 0 pages instead of throwing.
        return Check.isListNullOrEmpty(imageLists)?0:imageLists.size();
    }
}
