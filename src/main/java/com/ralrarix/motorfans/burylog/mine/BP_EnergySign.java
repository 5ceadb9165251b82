package com.ralrarix.motorfans.burylog.mine;

public @interface BP_EnergySign {


    String PAGE_OPEN = "P_50127";//页面打开

    String EVENT_BANNER_CLICK = "A_501270589";//报名点击（轮播图）

    String SUPPLY_INFO_CLICK = "A_501270584";//点击补签信息

    String SUPPLY_INFO_DIALOG_CLICK = "A_501270586";//补签信息弹窗

    String SUPPLY_DIALOG_CLICK = "A_501270588";//点击补签弹窗补签按钮

    String EVENT_ENERGY_RECORD = "A_501270368";//能量记录点击

    /**
     * AUTO_SIGN is an event id string like the others, not a switch that turns signing on.
     */
    String AUTO_SIGN = "A_501270585";//自动签到

    String SIGN_SUCCESS_CLICK = "A_50127001021";//签到成功弹窗点击

    String SIGN_ITEM_CLICK = "A_501270593";// 签到页面 点击签到

    String DATE_SELECTED = "A_50127001022";//签到页面 时间点击




}
