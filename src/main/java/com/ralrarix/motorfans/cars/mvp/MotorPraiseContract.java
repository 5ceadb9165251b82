package com.ralrarix.motorfans.cars.mvp;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.cars.vo.MotorScore;

import java.util.List;

/**
 * 摩托车评分contract
 */

public class MotorPraiseContract {

    /**
     * Callbacks from MotorPraisePresenter; it checks for a null view before each call.
     */
    public interface View extends ICommonView {
        /**
         * 显示总体评分文案
         *
         * @param text
         */
        void showTotalText(String text);

        /**
         * 设置提交按钮点亮
         *
         * @param flag
         */
        void setCommitButtonEnable(boolean flag);

        /**
         * 设置当前用户评分到ui
         *
         * @param score
         */
        void setUserScoreToView(MotorScore score);

        /**
         * 退出登录
         */
        void onLogout();

        /**
         * 评分提交完成
         */
        void onCommitSuccess();
    }


    /**
     * The init*View methods must run before queryUserScore or commitMotorPraise, since both use
     * the components those methods create. In each star list, position i stands for score i + 1.
     */
    public interface Presenter {
        /**
         * 加载综合评分
         *
         * @param motorId
         */
        void queryTotalScore(String motorId);

        /**
         * 获取用户评分
         *
         * @param motorId
         */
        void queryUserScore(String motorId);

        /**
         * 提交评分
         *
         * @param motorId
         */
        void commitMotorPraise(String motorId);

        /**
         * 加载综合评论
         *
         * @param views
         */
        void initTotalView(@NonNull List<ImageView> views);

        /**
         * 驾驶评论
         *
         * @param views
         */
        void initDriveView(@NonNull List<ImageView> views);

        /**
         * 油耗评价
         *
         * @param views
         */
        void initOilView(@NonNull List<ImageView> views);

        /**
         * 配置质量
         *
         * @param views
         */
        void initQualityView(@NonNull List<ImageView> views);

        /**
         * 外观评论
         *
         * @param views
         */
        void initShowView(@NonNull List<ImageView> views);

        /**
         * 舒适评论
         *
         * @param views
         */
        void initComfortView(@NonNull List<ImageView> views);
    }

}
