/*
 * Feeds a fragment pager from a list of title and search pairs. Each position becomes a
 * NeoMotorListFragment built from that pair's search dto, and the tab shows the pair's title. The
 * constructor keeps the caller's list itself rather than a copy. Count and titles therefore follow
 * whatever the owner puts into the list, and the owner must call notifyDataSetChanged after
 * changing it.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorsSearchDto;

import java.util.List;

/**
 * 新车列表的页：每页一个月份(或即将上市)的列表。pagers 由页面持有并就地填充。
 */
public class NeoMotorsViewPagerAdapter extends FragmentStatePagerAdapter {

    @NonNull
    private final List<NeoMotorPager> pagers;

    public NeoMotorsViewPagerAdapter(FragmentManager fm, @NonNull List<NeoMotorPager> pagers) {
        super(fm);
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem when it needs a fragment for a position, and each call makes a
        // new fragment whose only input is that pair's dto.
        return NeoMotorListFragment.newInstance(pagers.get(position).getDto());
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).getTitle();
    }

    public static final class NeoMotorPager {
        private final String title;
        @NonNull
        private final NeoMotorsSearchDto dto;

        public NeoMotorPager(String title, @NonNull NeoMotorsSearchDto dto) {
            this.title = title;
            this.dto = dto;
        }

        public String getTitle() {
            return title;
        }

        @NonNull
        public NeoMotorsSearchDto getDto() {
            return dto;
        }
    }
}
