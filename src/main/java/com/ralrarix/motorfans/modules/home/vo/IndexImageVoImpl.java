/*
 * Image feed item built through a builder and exposed through three picture interfaces, so one
 * object can be bound by the grid, main or sub picture holder. The builder collects the shared
 * feed fields plus the image list, an image count, a size marker and tags, and the private
 * constructor copies them, storing imgCnt as imageCount. Cover URLs come from the first image, and
 * the 600 variant is made by rewriting its file suffix.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.img.IndexGridPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexMainPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexSubPicVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexImageVoImpl extends IFeedNotMomentVo implements
    IndexGridPicVO2, IndexMainPicVO2, IndexSubPicVO2 {
  /**
   * Only the first entry feeds the cover URLs; getImg returns the whole list as stored, possibly
   * null.
   */
  List<ImageEntity> imgs;
  /**
   * Kept separately from imgs, so it need not match the list's size.
   */
  int imageCount;
  /**
   * Public field; its allowed values are those declared by ItemEntity.ImageType.
   */
  @ItemEntity.ImageType
  public String bigOrSmall;

  private IndexImageVoImpl(Builder builder) {
    this.id = builder.id;
    this.type = builder.type;
    this.title = builder.title;
    this.userInfo = builder.authorEntity;
    this.digest = builder.digest;
    this.hintInfo = builder.hintInfo;
    this.original = builder.isOriginal;
    this.link = builder.links;
    this.imgs = builder.imgs;
    this.imageCount = builder.imgCnt;
    this.bigOrSmall = builder.bigOrSmall;
    this.lastScore = builder.lastScore;
    this.tags = builder.tags;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public String getCoverUrl() {
    // A null or empty list gives ""; otherwise it returns the first image's original URL.
    return Check.isListNullOrEmpty(imgs) ? "" : imgs.get(0).imgOrgUrl;
  }

  @Override
  public List<ImageEntity> getImg() {
    return imgs;
  }

  @Override
  public String getImageCount() {
    // Always a decimal string, so an unset count gives "0", not "".
    return String.valueOf(imageCount);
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
    return this.tags;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }

  @Override
  public String getCover600Url() {
    // Takes the first image URL and replaces every "_300.jpg?" with "_600.jpg?", so
    // "a_300.jpg?w=1" becomes "a_600.jpg?w=1". A URL without that text comes back unchanged, and a
    // null or empty list gives "".
    return Check.isListNullOrEmpty(imgs) ? "" : imgs.get(0).imgOrgUrl.replace("_300.jpg?", "_600.jpg?");
  }

  /**
   * Each setter stores one value and returns this builder; unset fields keep null, 0 or false, so
   * imgCnt defaults to 0.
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
    private List<ImageEntity> imgs;
    private int imgCnt;
    private String bigOrSmall;
    private String lastScore;
    private List<LabelOrCircleEntity> tags;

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

    public Builder imgs(List<ImageEntity> val) {
      imgs = val;
      return this;
    }

    public Builder imgCnt(int val) {
      imgCnt = val;
      return this;
    }

    public Builder bigOrSmall(String val) {
      bigOrSmall = val;
      return this;
    }

    public Builder lastScore(String val) {
      lastScore = val;
      return this;
    }

    public Builder tags(List<LabelOrCircleEntity> val) {
      tags = val;
      return this;
    }

    /**
     * Each call yields a new object; lists are shared by reference with the builder.
     */
    public IndexImageVoImpl build() {
      return new IndexImageVoImpl(this);
    }
  }
}
