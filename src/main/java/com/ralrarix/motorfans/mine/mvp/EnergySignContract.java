/*
 * Defines the two sides of the energy sign-in screen. The presenter pushes display values into the
 * View: supply count, energy, sign calendar, banners, games and tasks. It also reads some state
 * back from the View. The view forwards taps to the Presenter.
 */
package com.ralrarix.motorfans.mine.mvp;

import android.app.Activity;

import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.mine.vovh.SignMonthData;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean;

import java.util.List;

public class EnergySignContract {

    public interface View extends ICommonView {

        Activity getAttachedActivity();

        /**
         * 设置补签数
         */
        void setSupplyCount(String str);

        /**
         * 设置能量值
         */
        void setEnergyCount(String str);

        /**
         * 设置签到列表
         */
        void setSignData(List<SignMonthData> daysList);

        /**
         * 设置马达活动
         */
        void setActivityBanner(List<MotorActEntity> list);

        /**
         * 设置小游戏
         */
        void setGameList(List<BannerEntity> list);

        /**
         * 设置单个banner（不让空着）
         */
        void setSingleBanner(BannerEntity bannerEntity);

        /**
         * 设置能量任务
         */
        void setEnergyTask(EnergyEntity energyTask);

        /**
         * 进入签到
         */
        void enterSign();
        /**
         * 检测是否签到
         */
        void checkSignRequestBack(CheckSignResBean bean);

        /**
         * Receives the amount given to addEnergyByMissionGet unchanged, and the presenter makes no
         * request for it.
         */
        void addEnergy(int newAdd);

        void headerAdapterNotifyChanged();

        /**
         * The presenter passes this value straight into the supply dialog rather than recomputing
         * it, so it should reflect the count last given to setSupplyCount.
         */
        int getSupplyCount();
    }

    /**
     * Tap handlers the view calls; implementations may ignore a call when no view is attached.
     */
    public interface Presenter {

        /**
         * 点击获取补签
         */
        void onSuppleClick();

        /**
         * 任务点击（跳转）
         */
        void doMissionAction(String action);

        /**
         * 任务点击获取能量
         */
        void addEnergyByMissionGet(int data);

        /**
         * In the presenter this only forwards to the view's method of the same name.
         */
        void headerAdapterNotifyChanged();
    }
}
