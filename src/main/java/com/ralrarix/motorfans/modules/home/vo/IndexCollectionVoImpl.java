/*
 * Feed item for a group of module entities shown by the mini-video holder, built through a
 * builder. The builder gathers the common feed fields plus a subject, a module list and an image
 * count string, and the private constructor copies them, letting a non-null subject replace the
 * title. After construction the module list and an integer key can still be changed through
 * setters. Binding passes the object to the view holder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.index.minivideo.IndexMiniVideoVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexCollectionVoImpl extends IFeedNotMomentVo implements IndexMiniVideoVO2 {
  List<ModuleEntity> moduleList;
  String imgCnt;

  /**
   * Returns the raw field, which may be null; getModuleList below substitutes an empty list
   * instead.
   */
  @Override
  public List<ModuleEntity> getDataList() {
    return moduleList;
  }

  private IndexCollectionVoImpl(IndexCollectionVoImpl.Builder builder) {
    this.id = builder.id;
    this.type = builder.type;
    this.title = builder.title;
    this.userInfo = builder.authorEntity;
    this.digest = builder.digest;
    this.hintInfo = builder.hintInfo;
    this.original = builder.isOriginal;
    this.link = builder.links;
    // Subject wins over title when set: title("A").subject("B") yields the title "B", while
    // leaving subject null keeps "A".
    if (builder.subject != null) {
      this.title = builder.subject;
    }
    moduleList = builder.moduleList;
    imgCnt = builder.imgCnt;
  }

  public static IndexCollectionVoImpl.Builder newBuilder() {
    return new IndexCollectionVoImpl.Builder();
  }

  @Override
  public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
    holder.setData(this);
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public String getId() {
    return id;
  }

  /**
   * A null value becomes "", so callers can display it without a null check.
   */
  public String getImgCnt() {
    return imgCnt == null ? "" : imgCnt;
  }



  /**
   * Plain int with no synchronization; it starts at 0 and changes only through its setter.
   */
  private int customAtomicIntegerKey;

  public int getCustomAtomicIntegerKey() {
    return customAtomicIntegerKey;
  }

  public void setCustomAtomicIntegerKey(int customAtomicIntegerKey) {
    this.customAtomicIntegerKey = customAtomicIntegerKey;
  }

  public void setModuleList(List<ModuleEntity> moduleList) {
    this.moduleList = moduleList;
  }

  /**
   * On null this returns a new empty list that is not stored, so items added to it do not reach
   * the object.
   */
  public List<ModuleEntity> getModuleList() {
    return moduleList == null ? new ArrayList<>() : moduleList;
  }

  /**
   * Chained setters store one value each and return this builder; fields never set keep null, 0 or
   * false.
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
    private String subject;
    private List<ModuleEntity> moduleList;
    private String imgCnt;

    private Builder() {
    }

    public IndexCollectionVoImpl.Builder id(String val) {
      id = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder type(String val) {
      type = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder title(String val) {
      title = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder authorEntity(AuthorEntity val) {
      authorEntity = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder digest(int val) {
      digest = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder hintInfo(CharSequence val) {
      hintInfo = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder isOriginal(boolean val) {
      isOriginal = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder links(List<ItemEntityDTO.Link> val) {
      links = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder subject(String val) {
      subject = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder moduleList(List<ModuleEntity> val) {
      moduleList = val;
      return this;
    }

    public IndexCollectionVoImpl.Builder imgCnt(String val) {
      imgCnt = val;
      return this;
    }

    /**
     * Creates a new object on each call; lists are passed by reference.
     */
    public IndexCollectionVoImpl build() {
      return new IndexCollectionVoImpl(this);
    }
  }
}
