/*
 * Holds the home top recommendation: a list of brands and its description text. The getters never
 * return null: a missing list becomes a new empty list and a missing text becomes an empty string.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.base.BrandEntity;

import java.util.ArrayList;

@Keep
public class HomeTopEntity {
    ArrayList<BrandEntity> conf;
    String description;//顶部推荐文案


    public ArrayList<BrandEntity> getConf() {
        return conf==null?new ArrayList<>():conf;
    }

    public void setConf(ArrayList<BrandEntity> conf) {
        this.conf = conf;
    }

    public String getDescription() {
        return description==null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
