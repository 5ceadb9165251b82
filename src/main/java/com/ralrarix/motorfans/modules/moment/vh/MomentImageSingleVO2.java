package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import java.util.List;

/**
 * Row data for MomentImageSingleVH2. getImage must hold at least one image there.
 */
public interface MomentImageSingleVO2 extends IMomentBaseVo {

    List<ImageEntity> getImage();

    AllImagesDto getAllImagesDto();
}
