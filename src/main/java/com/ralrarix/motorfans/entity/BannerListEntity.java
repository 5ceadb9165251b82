/*
 * Wraps a list of BannerEntity so it can serve as data for two banner view types. getBanners
 * exposes just the picture strings, and getBannerEntity returns one entry by position.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.banner.BannerVO;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.index.vh.banner.IndexBannerVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class BannerListEntity implements  BannerVO, IndexBannerVO2 {

    public List<BannerEntity> banners;

    public BannerListEntity() {
    }

    public BannerListEntity(List<BannerEntity> banners) {
        this.banners = banners;
    }

    @Override
    public List<String> getBanners() {
        List<String> banners2 = new ArrayList<>();
        // Builds a new list on each call. A null list yields an empty one, and each item's pic is
        // copied in order.
        if(this.banners == null) return banners2;
        for (BannerEntity item : this.banners) {
            banners2.add(item.getPic());
        }
        return banners2;
    }

    @Override
    public BannerEntity getBannerEntity(int position) {
        // Returns null for a null or empty list. Otherwise an out-of-range position throws
        // IndexOutOfBoundsException.
        if(!Check.isListNullOrEmpty(banners)){
            return banners.get(position);
        }
        return null;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
