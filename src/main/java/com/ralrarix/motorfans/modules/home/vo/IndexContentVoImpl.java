/*
 * Text-content feed item built through a builder. newBuilder() returns an empty builder, chained
 * setters collect id, type, title, author, digest, hint, original flag, links, last score and
 * tags, and build() copies them into a new object. The object exposes these values through getters
 * for the main content view holder and passes itself to that holder when bound.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.content.IndexMainConentVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexContentVoImpl extends IFeedNotMomentVo implements IndexMainConentVO2 {
  /**
   * Private, so build() is the only way to create an instance. Every builder field is copied by
   * reference, and no defaults replace null values.
   */
  private IndexContentVoImpl(Builder builder) {
    this.id = builder.id;
    this.type = builder.type;
    this.title = builder.title;
    this.userInfo = builder.authorEntity;
    this.digest = builder.digest;
    this.hintInfo = builder.hintInfo;
    this.original = builder.isOriginal;
    this.link = builder.links;
    this.lastScore = builder.lastScore;
    this.tags = builder.tags;
  }

  public static Builder newBuilder() {
    return new Builder();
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

  /**
   * Returns 0 when the builder's digest was never set.
   */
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

  /**
   * May be null if the builder's tags setter was never called.
   */
  @Override
  public List<LabelOrCircleEntity> getTags() {
    return tags;
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }

  /**
   * Each setter overwrites its single field and returns this builder for chaining. build() can be
   * called more than once, and each call makes a separate object from the current values.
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

    public Builder lastScore(String val) {
      lastScore = val;
      return this;
    }

    public Builder tags(List<LabelOrCircleEntity> val) {
      tags = val;
      return this;
    }

    /**
     * Lists set on the builder are shared with every object it builds.
     */
    public IndexContentVoImpl build() {
      return new IndexContentVoImpl(this);
    }
  }
}
