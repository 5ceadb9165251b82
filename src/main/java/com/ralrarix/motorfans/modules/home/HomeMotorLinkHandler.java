/*
 * Holds a one-shot pair of a list item and its content as an app-wide singleton created on first
 * use. A caller stores the item first and then the content. A reader takes both with getData,
 * which empties the holder.
 */
package com.ralrarix.motorfans.modules.home;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.moment.voImpl.BaseItemVo;

/**
 * Describe: 首页Motor-Link副本保存
 */
public class HomeMotorLinkHandler {
    /**
     * The volatile field plus the double check in getInstance makes other threads see a fully
     * built instance, and the lock is taken only while the instance is still null.
     */
    private volatile static HomeMotorLinkHandler instance;
    public static HomeMotorLinkHandler getInstance() {
        if (instance == null) {
            synchronized (HomeMotorLinkHandler.class) {
                if (instance == null) {
                    instance = new HomeMotorLinkHandler();
                }
            }
        }
        return instance;
    }

    private HomeMotorLinkHandler() {}

    private BaseItemVo baseItem;
    private ContentBean motorLink;

    public void setBaseItem(@NonNull BaseItemVo baseItem){
        this.baseItem = baseItem;
    }

    public void setMotorLink(@NonNull ContentBean motorLink){
        // The content is dropped unless an item was set first; for example, calling setMotorLink
        // before setBaseItem leaves motorLink null.
        if (this.baseItem != null)
            this.motorLink = motorLink;
    }

    public Pair<BaseItemVo, ContentBean> getData(){
        // Either side may be null. Both fields are cleared afterwards, so a second getData with no
        // new sets returns a pair of nulls.
        Pair<BaseItemVo, ContentBean> build = Pair.create(baseItem, motorLink);
        baseItem = null;
        motorLink = null;
        return  build;
    }

}
