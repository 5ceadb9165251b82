/*
 * Builds the nearby tab's list as one wrapper data set over six ordered sub-sets: location, agency
 * map, riding, banner, activity banner and feed items. Header sub-sets are filled with single
 * entries, and the position helpers below rely on that order. addLocationItems fills the slots
 * that updateLocation, replaceRiding and setActivityList later read or replace at index 0, so it
 * must run before them.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.vh.AgencyActivityBannerVO2Impl;
import com.ralrarix.motorfans.modules.home.vh.AgencyMapVO2;
import com.ralrarix.motorfans.modules.home.vh.LocationVO2;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class HomeNearDataSet extends PandoraWrapperRvDataSet<DataSet.Data> {
    private RealDataSet<DataSet.Data> locationSet;
    private RealDataSet<DataSet.Data> agencyMapSet;
    private RealDataSet<DataSet.Data> ridingSet;

    private RealDataSet<DataSet.Data> bannerSet;
    private RealDataSet<DataSet.Data> activityBannerSet;

    private RealDataSet<DataSet.Data> itemSet;

    HomeNearDataSet() {
        super(Pandora.wrapper());

        locationSet = Pandora.real();
        agencyMapSet = Pandora.real();
        ridingSet = Pandora.real();

        bannerSet = Pandora.real();
        activityBannerSet = Pandora.real();

        itemSet = Pandora.real();

        // Registration order sets list order. isHeaderPosition sums the first five counts, so any
        // new header set must be added before itemSet.
        addSub(locationSet);
        addSub(agencyMapSet);
        addSub(ridingSet);
        addSub(bannerSet);
        addSub(activityBannerSet);
        addSub(itemSet);
    }

    void addLocationItems(String locationTxt) {
        locationSet.add(new LocationVO2(locationTxt));
        agencyMapSet.add(new AgencyMapVO2());
        ridingSet.add(new NearByRidingEntity());
        activityBannerSet.add(new AgencyActivityBannerVO2Impl());
    }

    /**
     * Walks itemSet from the end and returns the id of the last BaseItemVo, or "-1" when there is
     * none. For example, items [vo with id "12", other] skip index 1 and return "12".
     */
    String getLastItemId() {
        if (itemSet.getDataCount() < 1) return "-1";

        for (int i = itemSet.getDataCount() - 1; i > -1; i--) {
            DataSet.Data cursor = itemSet.getDataByIndex(i);
            if (cursor instanceof BaseItemVo) return ((BaseItemVo) cursor).getId();
        }
        return "-1";
    }

    /**
     * 替换小喇叭的内容；传入null时使用空数据兜底
     */
    void replaceRiding(@Nullable NearByRidingEntity entity) {
        NearByRidingEntity toUse = null == entity ? new NearByRidingEntity() : entity;

        // Removing before adding keeps the riding slot at one entry instead of letting it grow on
        // each call.
        ridingSet.removeAtPos(0);
        ridingSet.add(toUse);
    }

    void updateLocation(String locationTxt) {
        LocationVO2 locationVO2 = (LocationVO2) locationSet.getDataByIndex(0);
        locationVO2.setLocation(locationTxt);
        notifyItemChanged(locationSet.getStartIndex());
    }

    void setBanner(@Nullable BannerListEntity bannerListEntity) {

        // Null with no banner shown does nothing and causes no redraw. Null with a banner removes
        // it, and a non-null entity replaces it.
        if (null == bannerListEntity && bannerSet.getDataCount() < 1) return;

        if (bannerSet.getDataCount() > 0) bannerSet.removeAtPos(0);
        if (null != bannerListEntity) bannerSet.add(bannerListEntity);
        notifyChanged();
    }

    void setActivityList(List<AgencyActivityVO2Impl> list) {
        AgencyActivityBannerVO2Impl impl = (AgencyActivityBannerVO2Impl) activityBannerSet.getDataByIndex(0);
        impl.setDataList(list);
        notifyItemChanged(activityBannerSet.getStartIndex());
    }

    void clearItems() {
        itemSet.clearAllData();
    }

    void setItems(List<DataSet.Data> datas) {
        // Null or empty input is ignored, so an empty result leaves the old items in place; use
        // clearItems to empty the feed.
        if (Check.isListNullOrEmpty(datas)) return;
        itemSet.setData(datas);
    }

    void addItems(List<DataSet.Data> datas) {
        if (Check.isListNullOrEmpty(datas)) return;
        itemSet.addAll(datas);
    }


    /**
     * 是否是头部 位置
     */
    boolean isHeaderPosition(int position) {
        // Positions past the end count as header. After addLocationItems plus a banner, the header
        // spans 5 entries, so positions 0 to 4 are header and 5 starts the items.
        if (position >= getCount()) return true;
        return position < (locationSet.getDataCount() +
                agencyMapSet.getDataCount() +
                ridingSet.getDataCount() +
                bannerSet.getDataCount() +
                activityBannerSet.getDataCount());
    }


    /**
     * Returns false only at the banner's start index, and true everywhere when no banner is set.
     * isActivityBannerItemPosition follows the same rule for the activity banner.
     */
    boolean isBannerItemPosition(int position) {
        if (bannerSet.getDataCount() > 0)
            return position != bannerSet.getStartIndex();
        else
            return true;
    }

    boolean isActivityBannerItemPosition(int position) {
        if (activityBannerSet.getDataCount() > 0) {
            return position != activityBannerSet.getStartIndex();
        } else return true;
    }
}
