/*
 * Collects the data for each section of the carport home list in public fields, which callers read
 * and replace directly.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vo;

import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrandListVo;
import com.ralrarix.motorfans.modules.carbarn.home.vh.BrowsingHistoryVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.CollectedMotorSectionVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.FooterVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.HomeHeadGridVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardListVO;
import com.ralrarix.motorfans.modules.carbarn.home.vh.PickConditionVO;
import com.ralrarix.motorfans.modules.global.vh.detailSet.SectionVO;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CarportHomeVo {
    /**
     * Fields initialised here start non-null; allBrandsListVo, browsingHistoryVo,
     * collectionListVo, recommendListVo and guessSection start as null and need checks before use.
     */
    public BrandListVo hotBrandListVo = new BrandListVo();
    public List<DataSet.Data> allBrandsListVo;

    /**
     * A fresh PickConditionVO has a null count, so the pick card shows "999+" until a count is
     * assigned.
     */
    public PickConditionVO conditionVO = new PickConditionVO();
    public BrowsingHistoryVO browsingHistoryVo;
    public CollectedMotorSectionVO collectionListVo;
    public MotorCardListVO recommendListVo;
    public BannerListEntity bannerVo = new BannerListEntity();
    public FooterVO footerVo = new FooterVO();
    public SectionVO guessSection;
    public HomeHeadGridVO homeHeadGridVo=new HomeHeadGridVO();

}
