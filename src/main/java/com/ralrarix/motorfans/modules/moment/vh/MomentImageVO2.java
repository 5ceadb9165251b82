package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import java.util.List;

/**
 * Row data for MomentImageVH2: the pictures of a moment and the set the browser opens on a tap.
 */
public interface MomentImageVO2 extends IMomentBaseVo {

    List<ImageEntity> getImage();

    AllImagesDto getAllImagesDto();
}
