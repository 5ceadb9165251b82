/*
 * Builds the tab pages for a car detail screen once, in the constructor, as an ordered list of
 * title and fragment pairs. The overview tab comes first and the question tab comes last. Up to
 * three label-list tabs go between them, each added only when its count on CarDetailEntity is
 * above zero. Titles, pages and the count all come from that one list by position, so the pager
 * has 2 to 5 pages.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import com.ralrarix.motorfans.cars.QuestionListFragment;
import com.ralrarix.motorfans.cars.fragment.MotorIndexFragment;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.label.MotorLabelListFragment;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class MotorDetailPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * The single source for getPageTitle, getItem and getCount; the order of entries is the order
     * of the tabs.
     */
    public List<Pair<String,Fragment>> fragmentList=new ArrayList<>();

    private CarDetailEntity carDetail;

    public MotorDetailPagerAdapter(FragmentManager fm, CarDetailEntity carDetail) {
        super(fm);

        this.carDetail=carDetail;

        addFragments(carDetail);
    }

    /**
     * Adds the tabs in their display order. For example, with essayNum 3, videoNum 0 and newsNum
     * 5, the list gets overview, essay, news and question, so getCount returns 4.
     */
    private void addFragments(CarDetailEntity carDetail){
        Fragment overview=MotorIndexFragment.newInstance(String.valueOf(carDetail.goodId),carDetail.carList);
        fragmentList.add(Pair.create("综述",overview));

        // The three label tabs are built the same way: a single tag type with its own id string
        // and the value 20, the source "car_detail", and the good id as a string. Only the tag id
        // and the title differ between them.
        if (carDetail.essayNum>0){
            List<LabelRequestEntity.Type> tags=new ArrayList<>();
            tags.add(new LabelRequestEntity.Type("1811",20));
            LabelRequestEntity requestEntity=new LabelRequestEntity(tags,
                    "car_detail",
                    String.valueOf(carDetail.goodId));
            // The same flags, false, null and false, are passed for all three label tabs.
            Fragment test=MotorLabelListFragment.newInstance(requestEntity,false,null,false);
            fragmentList.add(Pair.create("测评",test));
        }

        if (carDetail.videoNum>0){
            List<LabelRequestEntity.Type> tags=new ArrayList<>();
            tags.add(new LabelRequestEntity.Type("115",20));
            LabelRequestEntity requestEntity=new LabelRequestEntity(tags,
                    "car_detail",
                    String.valueOf(carDetail.goodId));
            Fragment video=MotorLabelListFragment.newInstance(requestEntity,false,null,false);
            fragmentList.add(Pair.create("视频",video));
        }
        if (carDetail.newsNum>0){
            List<LabelRequestEntity.Type> tags=new ArrayList<>();
            tags.add(new LabelRequestEntity.Type("114",20));
            LabelRequestEntity requestEntity=new LabelRequestEntity(tags,
                    "car_detail",
                    String.valueOf(carDetail.goodId));
            Fragment information=MotorLabelListFragment.newInstance(requestEntity,false,null,false);
            fragmentList.add(Pair.create("资讯",information));
        }

        // The question tab is added whatever the counts are, and it also receives the motor name
        // and picture.
        Fragment question=QuestionListFragment.newInstance(String.valueOf(carDetail.goodId),
                carDetail.getMotorName(), carDetail.getGoodPic(),false);
        fragmentList.add(Pair.create("问答",question));

    }

    /**
     * An out-of-range position gives an empty title; getItem has no such guard and relies on
     * positions below getCount.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (Check.isListNullOrEmpty(fragmentList)||position>=fragmentList.size()){
            return "";
        }else {
            return fragmentList.get(position).first;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position).second;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
