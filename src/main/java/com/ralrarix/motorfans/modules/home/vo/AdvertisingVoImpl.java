/*
 * Ad feed item that gives the advertising view holder a URL, a banner entity, the inherited type
 * and the inherited tags. Every other feed getter returns null, zero or false, and binding passes
 * the object itself to the holder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import osp.leobert.android.pandora.rv.DataSet;

public class AdvertisingVoImpl extends IFeedNotMomentVo implements IndexAdvertisingVO2 {

  /**
   * Package-private, so only code in this package can set it; getAdvertisingUrl returns it exactly
   * as stored.
   */
  String advertisingUrl;

  @NotNull
  @Override
  public String getAdvertisingUrl() {
    return advertisingUrl;
  }

  BannerDtoEntity bannerDtoEntity;
  @Override
  @NotNull
  public BannerDtoEntity getBannerDtoEntity() {
    return bannerDtoEntity;
  }

  @NotNull
  @Override
  public String getType() {
    return type;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }

  @Nullable
  @Override
  public AuthorEntity getUserInfo() {
    return null;
  }

  @Nullable
  @Override
  public List<ItemEntityDTO.Link> getLink() {
    return null;
  }

  @Override
  public int getDigest() {
    return 0;
  }

  @Override
  public CharSequence getHintInfo() {
    return null;
  }

  @Override
  public boolean isOriginal() {
    return false;
  }

  @Override
  public List<LabelOrCircleEntity> getTags() {
    return tags;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }
}
