package com.ralrarix.motorfans.modules.detail.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.AllImagesDto;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A recommended picture set on the last page of the image preview: its first picture, its text,
 * and the set a tap opens.
 */
public interface ImgRecommendItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getInfo();

    List<ImageEntity> getImages();

    AllImagesDto getAllImagesDto();
}
