/*
 * Adds author, hint text, original flag, links and tags to the base item, so feed value objects in
 * this package share these package-private fields.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

import java.util.List;

public class IFeedNotMomentVo extends BaseItemVo {
  AuthorEntity userInfo;
  CharSequence hintInfo;
  boolean original;
  @Nullable List<ItemEntityDTO.Link> link;
  List<LabelOrCircleEntity> tags;
}
