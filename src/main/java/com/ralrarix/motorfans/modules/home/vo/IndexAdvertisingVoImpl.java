/*
 * Advertising feed item built through a builder: callers chain setters on newBuilder(), and
 * build() copies every collected value into a new object that is then read only through getters.
 * The image list is kept only to derive the ad URL from its first entry, and the banner entity is
 * passed through unchanged. Binding hands the object to the view holder, which reads the getters.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexAdvertisingVoImpl extends IFeedNotMomentVo implements IndexAdvertisingVO2 {
  /**
   * Only the first element is used, by getAdvertisingUrl.
   */
  List<ImageEntity> imgs;
  BannerDtoEntity bannerDtoEntity;

  /**
   * Private, so instances come only from Builder.build(). tags is not among the copied fields, so
   * getTags returns null unless something in this package assigns it.
   */
  private IndexAdvertisingVoImpl(Builder builder) {
    this.id = builder.id;
    this.type = builder.type;
    this.title = builder.title;
    this.userInfo = builder.authorEntity;
    this.digest = builder.digest;
    this.hintInfo = builder.hintInfo;
    this.original = builder.isOriginal;
    this.link = builder.links;
    imgs = builder.img;
    bannerDtoEntity = builder.bannerDtoEntity;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public String getAdvertisingUrl() {
    // A null or empty image list gives ""; otherwise it returns the first image's original URL, so
    // a list of two images gives the URL at index 0.
    return Check.isListNullOrEmpty(imgs) ? "" : imgs.get(0).imgOrgUrl;
  }

  @Override
  public BannerDtoEntity getBannerDtoEntity() {
    return bannerDtoEntity;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public CharSequence getTitle() {
    return title;
  }

  @Nullable
  @Override
  public AuthorEntity getUserInfo() {
    return userInfo;
  }

  @Nullable
  @Override
  public List<ItemEntityDTO.Link> getLink() {
    return link;
  }

  @Override
  public int getDigest() {
    return digest;
  }

  @Override
  public CharSequence getHintInfo() {
    return hintInfo;
  }

  @Override
  public boolean isOriginal() {
    return original;
  }

  @Override
  public List<LabelOrCircleEntity> getTags() {
    return tags;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }

  /**
   * Each setter stores its value and returns the same builder for chaining. Unset fields keep Java
   * defaults (null, 0, false), and a later call for the same field overwrites the earlier value.
   */
  public static final class Builder {
    private String id;
    private String type;
    private String title;
    private AuthorEntity authorEntity;
    private int digest;
    private CharSequence hintInfo;
    private boolean isOriginal;
    private List<ItemEntityDTO.Link> links;
    private List<ImageEntity> img;
    private BannerDtoEntity bannerDtoEntity;


    private Builder() {
    }

    public Builder id(String val) {
      id = val;
      return this;
    }

    public Builder type(String val) {
      type = val;
      return this;
    }

    public Builder title(String val) {
      title = val;
      return this;
    }

    public Builder authorEntity(AuthorEntity val) {
      authorEntity = val;
      return this;
    }

    public Builder digest(int val) {
      digest = val;
      return this;
    }

    public Builder hintInfo(CharSequence val) {
      hintInfo = val;
      return this;
    }

    public Builder isOriginal(boolean val) {
      isOriginal = val;
      return this;
    }

    public Builder links(List<ItemEntityDTO.Link> val) {
      links = val;
      return this;
    }

    public Builder img(List<ImageEntity> val) {
      img = val;
      return this;
    }

    public Builder bannerDtoEntity(BannerDtoEntity val) {
      bannerDtoEntity = val;
      return this;
    }

    /**
     * Each call creates a new object from the builder's current values; lists are shared by
     * reference, not copied.
     */
    public IndexAdvertisingVoImpl build() {
      return new IndexAdvertisingVoImpl(this);
    }
  }
}
