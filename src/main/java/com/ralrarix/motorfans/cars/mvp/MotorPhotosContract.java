/*
 * Lists what a photo presenter calls on its page: loaded categories, showing the color entry,
 * filtered lists matching the categories one to one, the title, and an Activity for pages that
 * return results.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.ImageList;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型/经销商图片页面
 */
public interface MotorPhotosContract {

    interface View extends ICommonView {

        /**
         * 图片分类已加载，list 的每一项对应一页
         */
        void onGetImageSuccess(List<ImageList> list);

        /**
         * 显示颜色筛选入口
         */
        void showColorEntry();

        /**
         * 按颜色过滤后的图片，与分类一一对应
         */
        void onColorChanged(ArrayList<ImageList> imgList);

        void setTitleText(String title);

        /**
         * 用于启动需要返回结果的页面
         */
        Activity getActivityContainer();
    }
}
