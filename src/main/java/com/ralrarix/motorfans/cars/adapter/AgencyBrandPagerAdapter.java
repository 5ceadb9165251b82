/*
 * Pager adapter that shows one page per brand and then one extra page at the end. For an index
 * below the brand count, the title is that brand's name and the page is a MotorListInBrandFragment
 * for the city and brand. The last index gets a fixed title and an AgencyActivityFragment for the
 * same city.
 */
package com.ralrarix.motorfans.cars.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrarix.motorfans.cars.MotorListInBrandFragment;
import com.ralrarix.motorfans.common.base.adapter.BaseFragmentPagerAdapter;
import com.ralrarix.motorfans.modules.carbarn.activity.AgencyActivityFragment;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.List;

public class AgencyBrandPagerAdapter extends BaseFragmentPagerAdapter {
    List<BrandInfo> brands;
    String          cityId;

    public AgencyBrandPagerAdapter(String cityId, FragmentManager fm, @NonNull List<BrandInfo> brands) {
        super(fm);
        this.brands = brands;
        this.cityId = cityId;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 brands, positions 0 to 2 use brand names and position 3 gets the fixed title;
        // getItem splits the positions the same way.
        return position < brands.size() ? brands.get(position).brandName : "活动";
    }

    @Override
    public Fragment getItem(int position) {
        return position < brands.size() ? MotorListInBrandFragment.newInstance(cityId, brands.get(position).brandId) : AgencyActivityFragment.newInstanceForAgency(cityId);
    }

    /**
     * The +1 is for the trailing page, so an empty brand list still gives a count of 1.
     */
    @Override
    public int getCount() {
        return brands.size() + 1;
    }
}
